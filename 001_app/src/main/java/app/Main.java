package app;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The part's main object: its settings.
 */
public class Main {
    public static final Logger LOGGER = LogManager.getLogger("app");

    public static Main instance = new Main();

    public final Settings settings = new Settings();

    public final Modules modules = new Modules();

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

    public static class Modules {
        private final Manager manager = new Manager();

        public Manager getManager() {
            return manager;
        }
    }

    public static class Manager {
        private final LineTracker tracker = new LineTracker();

        public LineTracker getTracker() {
            return tracker;
        }
    }

    /**
     * The last scoreboard team text the scoreboard reader handed on.
     */
    public static class LineTracker {
        private String line = "";

        public void update(String line) {
            this.line = line;
        }

        public String getLine() {
            return line;
        }
    }
}
