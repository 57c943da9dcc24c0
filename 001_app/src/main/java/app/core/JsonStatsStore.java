package app.core;

/**
 * Where the editor's item buttons sit: settings of the docked buttons and of the rendered ones.
 */
public class JsonStatsStore {
    public static final Settings settings = new Settings();
    public static final Render render = new Render();

    public static class Settings {
        public boolean enabled = true;
        public boolean anchorBottom = false;
        public boolean keepAnchored = false;
    }

    public static class Render {
        public boolean enabled = false;
        public boolean active = false;
    }
}
