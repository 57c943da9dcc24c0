package app.config.JsonStatsStore;

public class Settings {
    /** Narrow spacing of the grid buttons. */
    public static boolean compactButtons = false;
}
