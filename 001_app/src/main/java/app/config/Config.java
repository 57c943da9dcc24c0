/*
 * Holds one display switch, golem loot, off by default.
 */
package app.config;

public class Config {
    public static final Display display = new Display();

    public static class Display {
        public boolean golemLoot = false;
    }
}
