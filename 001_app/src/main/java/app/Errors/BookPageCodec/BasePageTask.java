/*
 * Keeps a running total of readings measured against a baseline, and picks a status label from
 * whether the task finished.
 */
package app.Errors.BookPageCodec;

import static app.Errors.tasks.BasePageTask.decodeString;

public class BasePageTask {
    private long firstTimestamp;
    private long lastTimestamp;
    private String label;
    private boolean cancelled;
    private boolean finished;
    private double total;
    private double baseline;
    private double currentReading;
    private double lastReading;
    private double accumulated;
    private double latestReading;

    // When the reading source changes, the previous reading is folded into the accumulated value;
    // otherwise the total is recomputed from the current reading.
    private void recalculateTotal() {
        // A zero last reading counts as unset, so the first call adopts the latest reading and
        // then recomputes the total.
        if (this.lastReading == 0.0) {
            this.lastReading = this.latestReading;
        }

        if (this.lastReading != this.latestReading) {
            // For example, baseline 2, last 5 and latest 7 adds 3 to accumulated, and total waits
            // for the next call.
            double elapsed = this.lastReading - this.baseline;
            this.lastReading = this.latestReading;
            double gained = Math.max(0.0, elapsed);
            this.accumulated += gained;
            this.baseline = 0.0;
        } else {
            this.total = this.accumulated + Math.max(0.0, this.currentReading - this.baseline);
        }
    }

    public String getStatusLabel() {
        // The label depends only on finished.
        if (this.finished) return decodeString(30400, -6841);

        return decodeString(30404, -32552);
    }

}
