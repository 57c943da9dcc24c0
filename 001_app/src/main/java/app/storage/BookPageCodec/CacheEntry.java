package app.storage.BookPageCodec;

/**
 * One cached stat value.
 */
public class CacheEntry {
}
