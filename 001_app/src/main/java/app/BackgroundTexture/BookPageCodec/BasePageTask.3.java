package app.BackgroundTexture.BookPageCodec;

import app.Levels;
import app.Main;
import java.text.NumberFormat;

public class BasePageTask {
    private static final NumberFormat ItemIndex;
    private final AlroTia enabled;
    private long savedTime;
    private long firstMatchCount;
    private long BackgroundTexture;
    private long BookPageCodec;
    private String TexturedButton;
    private String rateText;
    private String BasePageTask;
    private String HoverState;
    private String SourceHolder;
    private int StatsCommand;
    private final int scoreBonus;
    private int ParentScreen;
    private boolean cancelled;
    private double speed;
    private double baseline;
    private double thresholds;
    private double value;

    private void app(double perAction) {
        boolean guard = Flags.BookPageCodec();
        long elapsed;
        if (guard && !cancelled) {
            // Elapsed is in whole seconds and runs to now only while the guard is on and not
            // cancelled; otherwise it stops at the stored BackgroundTexture timestamp.
            elapsed = (System.currentTimeMillis() - firstMatchCount - BookPageCodec) / 1000L;
        } else {
            elapsed = (BackgroundTexture - firstMatchCount - BookPageCodec) / 1000L;
        }
        // With the guard off this loop never ends
        while (!guard) {
            elapsed = (System.currentTimeMillis() - firstMatchCount - BookPageCodec) / 1000L;
        }

        // Rate per hour, e.g. speed 500 over 1800 s gives 1000.
        double perHour = speed * 3600.0 / elapsed;
        TexturedButton = ItemIndex.format(perHour);
        double left = value - baseline;
        double leftToTarget;
        // At scoreBonus there is nothing left to the target.
        if (ParentScreen == scoreBonus) {
            leftToTarget = 0.0;
        } else {
            leftToTarget = Levels.table.xpThresholds[scoreBonus] - Levels.table.xpThresholds[ParentScreen + 1];
            leftToTarget += left;
        }

        if (Main.instance.settings.showTimeLeft) {
            if (value == 0.0) {
                BasePageTask = decodeString(30401, -18366);
            }
            int level = StatsCommand;
            // time estimates only above level 50, or above level 5 while fishing
            if (level > 50 || enabled == AlroTia.FISHING && level > 5) {
                // Cast truncates, e.g. left 2000 at 1000 per hour gives 7200 s.
                int secondsLeft = (int) (left * 3600.0 / perHour);
                // Keeps the fixed text set above when value is zero.
                if (value != 0.0) {
                    BasePageTask = formatDuration(secondsLeft);
                }
                if (Main.instance.settings.showTargetProgress) {
                    SourceHolder = formatDuration((int) (leftToTarget * 3600.0 / perHour));
                }
            }
        }

        // Action counts need showActionsLeft; target counts also need showTargetProgress.
        if (!Main.instance.settings.showActionsLeft) {
            return;
        }
        if (value == 0.0) {
            rateText = decodeString(30412, 24658);
        } else {
            // E.g. left 2000 at 25 per action gives 80.
            rateText = ItemIndex.format((int) (left / perAction));
        }

        if (!Main.instance.settings.showTargetProgress) {
            return;
        }
        if (leftToTarget == 0.0) {
            HoverState = decodeString(30412, 24658);
        } else {
            HoverState = ItemIndex.format((int) (leftToTarget / perAction));
        }
    }
}
