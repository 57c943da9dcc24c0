package app.Errors.app;

/**
 * Static-only holder: every caller shares one copy of these fields.
 */
public class CacheValue {

    // Static fields for caching state
    public static boolean loaded = false;
    public static String label = "";
    public static boolean dirty = false;
    public static String text = "";

    // Private constructor to prevent instantiation
    private CacheValue() {}

}
