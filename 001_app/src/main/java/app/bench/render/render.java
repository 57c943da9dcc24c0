/*
 * Swing component that keeps text pages newest first and draws them as lines stacked upward from
 * its bottom edge. addPage prepends a page and repaints unless paused, and the static accessors
 * let the mouse listener toggle pausing.
 */
package app.bench.render;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class render extends JComponent {
	
	private int width;
	private int height;
	private List<String> pages;
	private boolean paused;

	public render(int width, int height) {
		this.width = width;
		this.height = height;
		this.paused = false;
		this.pages = new ArrayList<String>();
		this.setPreferredSize(new Dimension(width, height));
	}
	
	public void addPage(String page) {
		int[] k = CacheValue.colorOrdinals;
		pages.add(0, page);
		// While the flag is set, new pages are stored without repainting
		if (k != null && paused)
			return;
		repaint();
	}
	
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		int[] k = CacheValue.colorOrdinals;
		// The size is reread on every paint so the drawing follows resizes.
		this.height = getHeight();
		this.width = getWidth();
		// The extra pixel spaces the lines apart.
		int lineHeight = g2.getFontMetrics().getHeight() + 1;
		// Example: a height of 100 and a line height of 13 give max 7, so with ten pages only
		// pages 0 to 6 are drawn, at y 98, 85 and so on up to 20.
		int max = height/lineHeight;
		int pageCount = pages.size();
		int index;
		if (k == null) {
			index = pageCount;
		} else if (pageCount > max) {
			// Only the newest pages that fit are drawn, from the bottom up
			for (int i = 0; i < max; i++) {
				g2.drawString(pages.get(i), 0, height - i * lineHeight - 2);
			}
			return;
		} else {
			index = 0;
		}
		for (String page : pages) {
			g2.drawString(page, 0, height - index * lineHeight - 2);
			index++;
			if (k == null)
				break;
		}
	}

	static boolean setPaused(render target, boolean paused) {
		target.paused = paused;
		return paused;
	}

	static boolean isPaused(render target) {
		return target.paused;
	}
}
