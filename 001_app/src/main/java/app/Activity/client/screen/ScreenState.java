package app.Activity.client.screen;

/**
 * Whether the entry list screen is open.
 */
public class ScreenState {
    public static boolean listOpen = false;

    /** The list screen was closed. */
    public static void Activity() {
        listOpen = false;
    }
}
