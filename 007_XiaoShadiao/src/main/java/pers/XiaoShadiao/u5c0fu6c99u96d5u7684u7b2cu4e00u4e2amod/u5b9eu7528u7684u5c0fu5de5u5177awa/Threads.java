package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The mod's background work: the start's task (the HUD positions read from their file) and the pool that runs it. */
public class Threads {
    private static final Threads INSTANCE = new Threads();

    public final Runnable task = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f::loadPositions;

    public static Threads getInstance() {
        return INSTANCE;
    }

    public static class Pool {
        private static final ExecutorService SERVICE = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "hypixelhelper-pool");
            t.setDaemon(true);
            return t;
        });

        /** Waits for the work submitted before. */
        public static Future<?> submit() {
            return SERVICE.submit(() -> { });
        }

        public static Future<?> submit(Runnable task) {
            return SERVICE.submit(task);
        }
    }
}
