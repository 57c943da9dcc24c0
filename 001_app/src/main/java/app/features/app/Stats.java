package app.features.app;

public class Stats {
    /** Whether the perk watcher reads chat. */
    public static boolean active = true;
}
