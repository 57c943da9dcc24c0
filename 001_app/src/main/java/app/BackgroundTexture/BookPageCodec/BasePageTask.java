package app.BackgroundTexture.BookPageCodec;

import app.BackgroundTexture.util.ValueParser;
import app.common.config.TimerSettings;
import app.constants.XpTables;
import app.Errors.BookPageCodec.AlroTia;
import app.Main;

import java.text.NumberFormat;
import java.util.ConcurrentModificationException;
import java.util.Locale;

import static app.Errors.tasks.BasePageTask.decodeString;

public class BasePageTask {
	private static final NumberFormat NUMBER_FORMAT = NumberFormat.getInstance(Locale.US);

	private String pageKey;

	private long markMillis = -1;
	private long lastUpdateMillis;
	private long cancelMillis;
	private long missedMillis;
	private int count;
	private boolean cancelled;
	private double parsedLevelXp;
	private double BlockPathFinder = 0;
	private long ArrowButtonRight = -1;
	private double StateGate, PageCacheRefresher;
	private double parsedLevelXpNeeded;
	private long ArrowClickHandlerRight;
	private static String[] ArrowButtonLeft;

	public void markNow(){
		markMillis = System.currentTimeMillis();
	}
	public void addPathOffset() {
		ArrowClickHandlerRight += BlockPathFinder;
	}
	
	
	public void pendingEntities()
	{
		boolean ready = RunState.isActive();
		long now = System.currentTimeMillis();
		try {
			// When inactive, a cancelled task times out at once and ignores cancelTimeout.
			if (!ready) {
				if (cancelled)
					onCancelTimeout();
				return;
			}
			// timeouts are in seconds; a timeout of 0 disables its check
			if (cancelled) {
				if (TimerSettings.cancelTimeout != 0
						&& now - cancelMillis > TimerSettings.cancelTimeout * 1000L)
					onCancelTimeout();
			} else if (TimerSettings.updateTimeout != 0
					&& now - lastUpdateMillis > TimerSettings.updateTimeout * 1000L) {
				// Only missedMillis advances here while lastUpdateMillis stays unchanged, so until
				// update() runs, every later call fires again and adds another full timeout.
				missedMillis += TimerSettings.updateTimeout * 1000L;
				onUpdateTimeout();
			}
		} catch (ConcurrentModificationException e) {
			throw wrapException(e);
		} catch (ClassCastException e) {
			throw wrapException(e);
		}
	}
	
				
		public void update(String[] args) {
			count++;
			// Restarts the update-timeout clock.
			lastUpdateMillis = System.currentTimeMillis();
			// args[2] is expected like "(12/40)": "12" goes to parsedLevelXp and "40" to parsedLevelXpNeeded.
			// Without a "/", index 1 throws.
			parsedLevelXp = ValueParser.parse(args[2].replace("(", "").replace(")", "").split("/")[0]);
			double change = Double.parseDouble(args[0].replace("+",""));
			parsedLevelXpNeeded = ValueParser
					.parse(args[2].replace("(", "").replace(")", "").split("/")[1]);
			checkStateGate();
			refreshPageCache();
			applyDelta(change);
		}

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
        boolean active = RunState.isActive();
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
                throw wrapException(e);
            } catch (ClassCastException e) {
                throw wrapException(e);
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

    private final AlroTia skill;
    private long savedTime;
    private long sessionStartMillis;
    private long pausedAtMillis;
    private long pausedMillis;
    private String ratePerHourText;
    private String actionsLeftText;
    private String timeLeftText;
    private String targetActionsLeftText;
    private String targetTimeLeftText;
    private int StatsCommand;
    private final int maxLevel;
    private int currentLevel;
    private double gained;
    private double levelXp;
    private double thresholds;
    private double levelXpNeeded;

    private void updateEstimates(double perAction) {
        boolean guard = RunState.isActive();
        long elapsed;
        if (!guard || !cancelled) {
            // Elapsed is in whole seconds and runs to now unless the guard is on and the task is
            // cancelled; then it stops at the time of the pause.
            elapsed = (System.currentTimeMillis() - sessionStartMillis - pausedMillis) / 1000L;
        } else {
            elapsed = (pausedAtMillis - sessionStartMillis - pausedMillis) / 1000L;
        }

        // Rate per hour, e.g. gained 500 over 1800 s gives 1000.
        double perHour = gained * 3600.0 / elapsed;
        ratePerHourText = NUMBER_FORMAT.format(perHour);
        double left = levelXpNeeded - levelXp;
        double leftToTarget;
        // At maxLevel there is nothing left to the target.
        if (currentLevel == maxLevel) {
            leftToTarget = 0.0;
        } else {
            leftToTarget = XpTables.xpTable[maxLevel] - XpTables.xpTable[currentLevel + 1];
            leftToTarget += left;
        }

        if (Main.instance.settings.showTimeLeft) {
            if (levelXpNeeded == 0.0) {
                timeLeftText = decodeString(30401, -18366);
            }
            int level = StatsCommand;
            // time estimates only above level 50, or above level 5 while fishing
            if (level > 50 || skill == AlroTia.FISHING && level > 5) {
                // Cast truncates, e.g. left 2000 at 1000 per hour gives 7200 s.
                int secondsLeft = (int) (left * 3600.0 / perHour);
                // Keeps the fixed text set above when levelXpNeeded is zero.
                if (levelXpNeeded != 0.0) {
                    timeLeftText = formatDuration(secondsLeft);
                }
                if (Main.instance.settings.showTargetProgress) {
                    targetTimeLeftText = formatDuration((int) (leftToTarget * 3600.0 / perHour));
                }
            }
        }

        // Action counts need showActionsLeft; target counts also need showTargetProgress.
        if (!Main.instance.settings.showActionsLeft) {
            return;
        }
        if (levelXpNeeded == 0.0) {
            actionsLeftText = decodeString(30412, 24658);
        } else {
            // E.g. left 2000 at 25 per action gives 80.
            actionsLeftText = NUMBER_FORMAT.format((int) (left / perAction));
        }

        if (!Main.instance.settings.showTargetProgress) {
            return;
        }
        if (leftToTarget == 0.0) {
            targetActionsLeftText = decodeString(30412, 24658);
        } else {
            targetActionsLeftText = NUMBER_FORMAT.format((int) (leftToTarget / perAction));
        }
    }

    private static NumberFormat ENTRY_TIME;
    private long stage;
    private long registeredMillis;
    private long baseIndex;
    private long CacheAccessor;
    private String stageId;
    /**
     * Starts at -1.
     */
    private long SimpleCache = -1L;
    private int CountEntry;
    private boolean registered;
    private boolean CacheRegistry;
    private double MainActivity;
    private double BookPageClear;
    private double CacheManager;
    private double BackgroundThumbLoader;
    private double BookPageFormat = 0.0;
    private static String[] Animation;

    // Registers this task and clears its counters. When other tasks are already
    // registered, this only happens while the shared flag is set.
    private void reset() {
        boolean skip = !RunState.isActive();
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
            throw wrapException(cme);
        }
        // Counters are cleared only after registration succeeds; every early return leaves the
        // previous state untouched.
        registeredMillis = System.currentTimeMillis();
        MainActivity = 0.0;
        baseIndex = 0L;
        CacheAccessor = 0L;
        CountEntry = 0;
        CacheManager = 0.0;
        pausedAtMillis = 0L;
        pausedMillis = 0;
        registered = true;
        CacheRegistry = false;
    }

    /**
     * Unregisters this task and clears its registered flag; flushAll and the cancel timeout reach it.
     */
    private void unregister() {
        app.APP.cacheRegistry.activeTasks.remove(this);
        registered = false;
    }

    public static void processAll() {
        try {
            // A concurrent change to the registry ends this pass without an error.
            app.APP.cacheRegistry.activeTasks.forEach(app.BackgroundTexture.BookPageCodec.BasePageTask::pause);
        } catch (ConcurrentModificationException ignored) {
        }
    }

    public static void flushAll() {
        try {
            app.APP.cacheRegistry.activeTasks.forEach(app.BackgroundTexture.BookPageCodec.BasePageTask::unregister);
        } catch (ConcurrentModificationException ignored) {
        }
    }

    private static String formatIndex(int n) {
        return app.fallback.text.NumberText.format((long) n);
    }

    public AlroTia getSkill() {
        return skill;
    }

    public long getMarkMillis() {
        return markMillis;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int level) {
        currentLevel = level;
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

    public BasePageTask(AlroTia skill) {
        this.skill = skill;
        this.maxLevel = 60;
    }

    /**
     * Pause mark: the first call records when the session stopped; later calls keep that time.
     */
    private void pause() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        pausedAtMillis = cancelMillis = System.currentTimeMillis();
    }

    // Starts the session on the first update and ends a pause; the paused span is kept in
    // pausedMillis, which the elapsed time leaves out.
    private void checkStateGate() {
        if (sessionStartMillis == 0L) {
            sessionStartMillis = lastUpdateMillis;
        }
        if (cancelled) {
            pausedMillis += lastUpdateMillis - pausedAtMillis;
            cancelled = false;
        }
    }

    // The progress read by update ("cur/max") is what the estimates count from.
    private void refreshPageCache() {
        levelXp = parsedLevelXp;
        levelXpNeeded = parsedLevelXpNeeded;
    }

    private void applyDelta(double change) {
        gained += change;
        updateEstimates(change);
    }

    private void onCancelTimeout() {
        unregister();
    }

    private void onUpdateTimeout() {
        pause();
    }

    private void refreshValue() {
        startedAt = System.currentTimeMillis();
        running = true;
    }

    public static String formatDuration(int seconds) {
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static RuntimeException wrapException(RuntimeException e) {
        return e;
    }
}
