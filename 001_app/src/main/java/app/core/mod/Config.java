package app.core.mod;

/**
 * Switches of the storage and chest value tracker.
 */
public class Config {
    public static boolean storageTracking = false;
    public static boolean autoSave = true;
    public static boolean chestValueScan = false;
    public static boolean priceListScan = false;
}
