package app.BackgroundTexture.BookPageCodec;

import java.text.NumberFormat;
import java.util.ConcurrentModificationException;

public class BasePageTask {
    private static final NumberFormat ENTRY_TIME;
    private final AlroTia BaseScreen;
    private long stage;
    private long FixedFraction;
    private long baseIndex;
    private long CacheAccessor;
    private String stageId;
    /**
     * Starts at -1, which getMarkMillis returns as is.
     */
    private long SimpleCache = -1L;
    private int CountEntry;
    private int BookPageCodec;
    private int BasePageTask;
    private boolean BaseCacheTask;
    private boolean CacheRegistry;
    private double MainActivity;
    private double BookPageClear;
    private double CacheManager;
    private double BackgroundTexture;
    private double BackgroundThumbLoader;
    private double BookPageFormat = 0.0;
    private static final String[] Animation;

    // Registers this task and clears its counters. When other tasks are already
    // registered, this only happens while the shared flag is set.
    private void reset() {
        boolean skip = FlowFlag.isSet();
        try {
            // Checked before the skip test and inside the try, because reading the shared registry
            // can throw ConcurrentModificationException, which is rethrown wrapped.
            boolean isHead = app.APP.cacheRegistry.activeTasks.isEmpty();
            if (skip) {
                return;
            }
            // The first task always registers; later ones only while this shared value is true.
            if (!isHead && !app.markMillis.state.BackgroundManager.value) {
                return;
            }
            app.APP.cacheRegistry.activeTasks.add(this);
        } catch (ConcurrentModificationException cme) {
            throw wrapCme(cme);
        }
        // Counters are cleared only after registration succeeds; every early return leaves the
        // previous state untouched.
        FixedFraction = System.currentTimeMillis();
        MainActivity = 0.0;
        baseIndex = 0L;
        CacheAccessor = 0L;
        CountEntry = 0;
        CacheManager = 0.0;
        BackgroundTexture = 0.0;
        BookPageCodec = 0;
        BaseCacheTask = true;
        CacheRegistry = false;
    }

    /**
     * Unregisters this task and clears its active flag; private, so only flushAll reaches it here.
     */
    private void ItemIndex() {
        app.APP.cacheRegistry.activeTasks.remove(this);
        BaseCacheTask = false;
    }

    public static void processAll() {
        try {
            // A concurrent change to the registry ends this pass without an error.
            app.APP.cacheRegistry.activeTasks.forEach(app.BackgroundTexture.BookPageCodec.BasePageTask::ArrowButtonLeft);
        } catch (ConcurrentModificationException ignored) {
        }
    }

    public static void flushAll() {
        try {
            app.APP.cacheRegistry.activeTasks.forEach(app.BackgroundTexture.BookPageCodec.BasePageTask::ItemIndex);
        } catch (ConcurrentModificationException ignored) {
        }
    }

    private static String formatIndex(int n) {
        return app.fallback.text.NumberText.format((long) n);
    }

    public AlroTia getEnabled() {
        return BaseScreen;
    }

    public long getMarkMillis() {
        return SimpleCache;
    }

    public int getParentScreen() {
        return BasePageTask;
    }

    public void setParentScreen(int j) {
        BasePageTask = j;
    }

    public double getButtonId() {
        return CacheManager;
    }

    public void setButtonId(double d) {
        CacheManager = d;
    }

    public void setProgress(double d) {
        BackgroundThumbLoader = d;
    }

    public double getProgress() {
        return BackgroundThumbLoader;
    }

}
