package app;

/**
 * The part's main object: its settings.
 */
public class Main {
    public static Main instance = new Main();

    public final Settings settings = new Settings();

    /**
     * What the skill tracker shows.
     */
    public static class Settings {
        public boolean showTimeLeft = true;
        public boolean showTargetProgress = true;
        public boolean showActionsLeft = true;
        public boolean showStatus = true;
        public boolean showTimes = true;
        public boolean showPrimary = true;
        public boolean showSecondary = true;
        public boolean showTotals = true;
    }
}
