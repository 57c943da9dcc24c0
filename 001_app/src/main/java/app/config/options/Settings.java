package app.config.options;

/**
 * Display options read by the mixins and HUD elements.
 */
public class Settings {
    public static boolean hideSpawningWither = false;
    public static boolean showBossHealth = false;
    public static boolean hideDragonBossBar = false;
    /** 0 draws players' head items; any other value hides them. */
    public static int headLayerMode = 0;
    public static boolean chatAllowed = false;
    public static boolean shieldVisible = false;
    public static boolean playing = false;
    public static boolean shieldReady = false;
}
