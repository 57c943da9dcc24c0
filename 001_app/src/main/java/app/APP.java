package app;

import java.util.ArrayList;
import java.util.List;

import app.BackgroundTexture.BookPageCodec.BasePageTask;

/**
 * Shared registries of the part.
 */
public class APP {
    public static final Registry cacheRegistry = new Registry();

    public static class Registry {
        /** Trackers that are counting now. */
        public final List<BasePageTask> activeTasks = new ArrayList<>();
    }
}
