package app.app;

/**
 * Loads the mayor data for the perk watcher. The part names no source of that data, so nothing
 * is loaded and the current mayor stays unknown.
 */
public class Bootstrap {
    public static void init() {
    }
}
