package app.hud.BookPageCodec;

/**
 * Mayors the perk watcher knows.
 */
public enum JsonStatsStore {
    PAUL
}
