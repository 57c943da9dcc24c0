package me.dev.legacy.util;

/** A stopwatch: the time since it was made or last reset. */
public class Timer {
    private long time = System.currentTimeMillis();

    public void reset() {
        time = System.currentTimeMillis();
    }
}
