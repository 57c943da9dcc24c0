package app.tracking;

public class SaveTracker {
    /** When the stats were last written, in epoch milliseconds. */
    public static long lastSaved = 0L;
}
