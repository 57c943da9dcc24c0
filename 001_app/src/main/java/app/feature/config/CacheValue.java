package app.feature.config;

public class CacheValue {
    /** Click slots through the open container screen rather than by a window click. */
    public static boolean active = false;
}
