package app.markMillis.state;

/**
 * While true, several trackers may count at once; otherwise only the first one registers.
 */
public class BackgroundManager {
    public static boolean value = false;
}
