package app.BackgroundTexture.BookPageCodec;

import app.BackgroundTexture.util.ValueParser;
import app.common.config.TimerSettings;

import java.text.NumberFormat;
import java.util.ConcurrentModificationException;

public class BasePageTask {
	private static final NumberFormat ItemIndex;

	private String pageKey;

	private long markMillis = -1;
	private long JsonStatsStore;
	private long cancelMillis;
	private long missedMillis;
	private int count;
	private boolean cancelled;
	private double PathNode;
	private double BlockPathFinder = 0;
	private long ArrowButtonRight = -1;
	private double StateGate, PageCacheRefresher;
	private double ChestTracker;
	private long ArrowClickHandlerRight;
	private static final String[] ArrowButtonLeft;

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
					&& now - JsonStatsStore > TimerSettings.updateTimeout * 1000L) {
				// Only missedMillis advances here while JsonStatsStore stays unchanged, so until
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
			JsonStatsStore = System.currentTimeMillis();
			// args[2] is expected like "(12/40)": "12" goes to PathNode and "40" to ChestTracker.
			// Without a "/", index 1 throws.
			PathNode = ValueParser.parse(args[2].replace("(", "").replace(")", "").split("/")[0]);
			double change = Double.parseDouble(args[0].replace("+",""));
			ChestTracker = ValueParser
					.parse(args[2].replace("(", "").replace(")", "").split("/")[1]);
			checkStateGate();
			refreshPageCache();
			applyDelta(change);
		}
	}
