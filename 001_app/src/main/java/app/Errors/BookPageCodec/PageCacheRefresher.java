package app.Errors.BookPageCodec;

/**
 * Header type of the second threshold table of render.locate.
 */
public class PageCacheRefresher {
}
