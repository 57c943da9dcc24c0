/*
 * Draws an ArrowButton, then passes ParentScreen.handleRightArrowHover a new
 * ArrowClickHandlerRight bound to this button, along with the mouse position. That happens only
 * when field_146123_n is set and either ParentScreen.getPageCount() is zero or field_146125_m is
 * set.
 */
package app.ui.app.JsonStatsStore;

import app.ui.JsonStatsStore.ArrowButton;
import net.minecraft.client.Minecraft;

class ArrowButtonRight extends ArrowButton {
	ArrowButtonRight(ParentScreen parent, int id, int x, int y, String text, boolean visible) {
		super(id, x, y, text, visible);
		
		this.parentScreen = parent;
	}
	
	@Override
	public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
		super.func_146112_a(mc, mouseX, mouseY);
		
		// Unlike the left arrow, this reads the page count after the superclass has drawn.
		final int pageCount = ParentScreen.getPageCount();
		
		// only while hovered; with a non-zero count the button must also be visible
		boolean showHandler = this.field_146123_n;
		if (pageCount != 0) {
			if (!showHandler) {
				return;
			}
			showHandler = this.field_146125_m;
		}
		if (showHandler) {
			ArrowClickHandlerRight clickHandler = new ArrowClickHandlerRight(this);
			
			ParentScreen.handleRightArrowHover(parentScreen, clickHandler, mouseX, mouseY);
		}
	}
	
	final ParentScreen parentScreen;
}
