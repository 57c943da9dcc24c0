/*
 * Holds a task's saved amount, count and total plus a once-only cancel flag with its timestamp.
 * load fills the numbers, and finish either marks the task cancelled or clears the flag.
 */
package app.page.task;

import java.text.NumberFormat;
import java.util.ConcurrentModificationException;

import static app.BackgroundTexture.BookPageCodec.BasePageTask.wrapException;

public class BasePageTask {

	static String[] strings;
	
	private static NumberFormat ItemIndex;

	private long startTime;
	private long cancelMillis;
	private long BookPageCodec;
	private String name;
	private int count;
	private boolean cancelled;
	private double CacheValue;
	private double amount;
	private double StateGate;
	private long wholeAmount;

	private double total;
	

	public void load(JsonStatsStore savedData) {
		amount = savedData.getAmount();
		// The int cast drops the fraction, so 7.9 becomes 7.
		wholeAmount = (int) savedData.getAmount();
		
		this.count = (int) savedData.getCount();

		try {
			total = savedData.getTotal();
		} catch (ConcurrentModificationException e) {
			throw wrapException(e);
		}
		// A zero total returns before the division, leaving StateGate unchanged.
		if (total == 0) {
			return;
		}
		// Example: wholeAmount 7 and total 4 give avg 1.75, then round(17500) / 100 = 175.0, times
		// 4 = 700.0.
		double avg = wholeAmount / total;

		// 按比例换算, 保留两位小数
		StateGate = Math.round(avg * 10000) / 100d * total;
	}

	/**
	 * 设置标志(仅一次)并记录当前时间
	 */
	public void markCancelled() {
		// When bypassed, the once-only guard is skipped and every call refreshes cancelMillis.
		boolean bypass = pendingEntities.isBypassed();
		if (!bypass) {
			if (cancelled) {
				return;
			}
			cancelled = true;
		}
		cancelMillis = System.currentTimeMillis();
	}

	/**
	 * @param stopComplete 为 true 时调用 handleComplete, 否则调用 handleIncomplete
	 */
	public void finish(boolean stopComplete) {
		boolean enabled = pendingEntities.isEnabled();
		if (!enabled) {
			// 未启用时调用一次后返回
			handleComplete();
			return;
		}
		if (stopComplete) {
			handleComplete();
		} else {
			handleIncomplete();
		}
	}

	private void handleComplete() {
		markCancelled();
	}

	private void handleIncomplete() {
		// Clearing the flag lets a later markCancelled set it again and record a new time.
		cancelled = false;
	}
}
