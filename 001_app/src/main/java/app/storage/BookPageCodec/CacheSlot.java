package app.storage.BookPageCodec;

/**
 * The cache's slot for pending values.
 */
public class CacheSlot {
}
