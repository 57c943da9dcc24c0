package app.cache;

import java.util.HashMap;
import java.util.Map;

import app.storage.BookPageCodec.CacheEntry;
import app.storage.BookPageCodec.CacheSlot;

public class AbstractJsonObject {

    /**
     * None of these public static fields is assigned in this class, so they read null until
     * something sets them.
     */
    public static Map<String, CacheEntry> stats;
    public static Map<Long, String> enabled;

    public static CacheSlot cacheSlot;

    // Initial values are handed to ReflectionHelper under numeric keys instead of being assigned directly.
    static {
        ReflectionHelper.readStaticField(-2054290291, new HashMap<>());
        ReflectionHelper.readStaticField(116130956, new HashMap<>());
        ReflectionHelper.readStaticField(714146955, new CacheSlot());
    }

}
