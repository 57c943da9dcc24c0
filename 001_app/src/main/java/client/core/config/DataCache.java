package client.core.config;

/**
 * Data shared by the render helpers.
 */
public class DataCache {
    private static final DataCache INSTANCE = new DataCache();

    public static DataCache getInstance() {
        return INSTANCE;
    }
}
