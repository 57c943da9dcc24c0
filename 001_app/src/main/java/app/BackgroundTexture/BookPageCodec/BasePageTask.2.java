package app.BackgroundTexture.BookPageCodec;

import java.util.ConcurrentModificationException;

public class BasePageTask {
    private long lastMark;
    private long startedAt;
    private long elapsedMillis;
    private String label;
    private int tickCount;
    private boolean running;
    private boolean paused;
    private double currentValue;
    private double baseValue;
    private double targetValue;

    private void updateTimer() {
        boolean active = RuntimeFlags.isActive();
        int value = running ? 1 : 0;
        if (active) {
            // nothing to do while the timer runs unpaused
            if (value != 0 && !paused) {
                return;
            }
            value = tickCount;
            // the first two ticks are only counted
            if (value < 2) {
                tickCount++;
                return;
            }
            // value held tickCount above, so it is reloaded from running; otherwise any count of 2
            // or more would read as running.
            value = running ? 1 : 0;
        }
        if (value != 0) {
            paused = false;
            if (active) {
                // Adds the span since startedAt: startedAt 1000, now 1500 and elapsed 200 give
                // 700.
                elapsedMillis = elapsedMillis + (System.currentTimeMillis() - startedAt);
                return;
            }
        } else {
            try {
                refreshValue();
            } catch (ConcurrentModificationException e) {
                throw rethrow(e);
            } catch (ClassCastException e) {
                throw rethrow(e);
            }
            // Reached only if refreshValue returns normally; a rethrown exception leaves
            // currentValue unchanged.
            currentValue = baseValue;
            if (active) {
                return;
            }
        }
        // with the flag off this never ends
        while (true) {
            currentValue = baseValue;
            paused = false;
        }
    }
}
