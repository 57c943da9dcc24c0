package app.util.cache;

/**
 * Cache of the favourite locations; its handler writes out what is pending.
 */
public class stringCache {
    private static final stringCache INSTANCE = new stringCache();

    private final Handler handler = new Handler();

    public static stringCache favLocationId() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    public static class Handler {
        /** Nothing is held back in this cache, so there is nothing to write. */
        public void flush() {
        }
    }
}
