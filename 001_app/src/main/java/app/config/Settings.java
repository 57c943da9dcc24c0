package app.config;

public class Settings {
    public static final Hud hud = new Hud();

    public static class Hud {
        /** Whether the current mayor has the EZPZ perk. */
        public boolean hasEzpz = false;
    }
}
