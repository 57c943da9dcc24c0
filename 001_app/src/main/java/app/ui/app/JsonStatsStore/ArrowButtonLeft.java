/*
 * Draws an ArrowButton, then passes ParentScreen.handleLeftArrowHover a new ArrowClickHandlerLeft
 * bound to this button, along with the mouse position. That happens only when field_146123_n is
 * set and either ParentScreen.getPageCount() is zero or field_146125_m is set.
 */
package app.ui.app.JsonStatsStore;

import app.ui.JsonStatsStore.ArrowButton;
import net.minecraft.client.Minecraft;

class ArrowButtonLeft extends ArrowButton {
	ArrowButtonLeft(ParentScreen parent, int id, int x, int y, String text, boolean visible) {
		super(id, x, y, text, visible);
		
		this.parentScreen = parent;
	}
	
	@Override
	public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
		final int pageCount = ParentScreen.getPageCount();
		
		super.func_146112_a(mc, mouseX, mouseY);
		// only while hovered; with a non-zero count the button must also be visible
		boolean showHandler = this.field_146123_n;
		if (pageCount != 0) {
			if (!showHandler) {
				return;
			}
			showHandler = this.field_146125_m;
		}
		// For example, field_146123_n true, a count of 3 and field_146125_m false means no handler
		// is built.
		if (showHandler) {
			ArrowClickHandlerLeft clickHandler = new ArrowClickHandlerLeft(this);
			
			ParentScreen.handleLeftArrowHover(parentScreen, clickHandler, mouseX, mouseY);
		}
	}
	
	final ParentScreen parentScreen;
}
