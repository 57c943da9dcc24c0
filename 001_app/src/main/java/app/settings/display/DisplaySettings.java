package app.settings.display;

/**
 * How the goal tracker HUD is drawn.
 */
public class DisplaySettings {
    public static boolean enabled = false;
    public static boolean minimized = false;
    public static boolean showDetails = true;
    public static boolean showPages = true;
    public static boolean rainbow = false;
    public static boolean expandWidth = false;
    public static boolean expandWidthMore = false;
    public static boolean extraPadding = false;
    /** Turns of the orbiting goals per minute. */
    public static double orbitSpeed = 1.0;
}
