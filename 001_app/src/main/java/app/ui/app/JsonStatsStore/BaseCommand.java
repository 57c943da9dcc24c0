/*
 * Draws a button through the inherited drawing, then may pass a new HoverState wrapping itself to
 * ParentScreen.layoutNode, along with the held screen and the mouse position.
 */
package app.ui.app.JsonStatsStore;

import app.ui.JsonStatsStore.CacheValue;
import net.minecraft.client.Minecraft;

class BaseCommand extends CacheValue {
    final ParentScreen parentScreen;


    BaseCommand(ParentScreen scr, int xPos, int yPos, int width, String displayStr, boolean enabled) {
        super(xPos, yPos, width, displayStr, enabled);
        this.parentScreen = scr;
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        int flag = ParentScreen.getScale();
        super.func_146112_a(mc, mouseX, mouseY);
        boolean showHover = this.field_146123_n;
        // When getScale() returns 0, both field_146123_n and field_146125_m must be true for the
        // hover step to run; otherwise field_146123_n alone decides.
        if (flag == 0) {
            if (!showHover) {
                return;
            }
            showHover = this.field_146125_m;
        }

        if (showHover) {
            HoverState hoverState = new HoverState(this);
            ParentScreen.layoutNode(parentScreen, hoverState, mouseX, mouseY);
        }
    }
}
