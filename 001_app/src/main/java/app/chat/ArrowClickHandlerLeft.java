/*
 * Builds a button screen on top of stringCache whose usable buttons depend on Flags.mode().
 * Initialisation greys out buttons, and both click hooks drop presses before they reach the
 * parent. A nonzero mode favours id 2 and ids from 100 up, while mode zero narrows things toward
 * id 100.
 */
package app.chat;

import java.util.List;

import app.Activity.gui.stringCache;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

class ArrowClickHandlerLeft
extends stringCache {
    final ChestTracker chestTracker;

    ArrowClickHandlerLeft(ChestTracker chestTracker, String string, GuiScreen guiScreen, String string2, String string3, List list) {
        super(string, guiScreen, string2, string3, list);
        this.chestTracker = chestTracker;
    }

    @Override
    public void func_73866_w_() {
        int flag = Flags.mode();
        super.func_73866_w_();
        for (GuiButton guiButton : this.field_146292_n) {
            // The flag decides which button ids stay enabled
            boolean disable;
            if (flag != 0) {
                // With a nonzero mode, id 5 is disabled, while ids 2 and 100 stay as the parent
                // set them.
                disable = guiButton.field_146127_k < 100 && guiButton.field_146127_k != 2;
            } else {
                // In mode zero, every button except id 100 is disabled.
                disable = guiButton.field_146127_k != 100;
            }
            if (disable) {
                guiButton.field_146124_l = false;
            }
        }
    }

    @Override
    protected void handleButtonClick(GuiButton guiButton) {
        int flag = Flags.mode();
        if (flag != 0) {
            // Only id 2 or ids above 100 reach the parent here, so id 101 passes and id 50 is
            // dropped.
            if (guiButton.field_146127_k != 2 && guiButton.field_146127_k <= 100) return;
        } else if (guiButton.field_146127_k <= 2) {
            return;
        }
        super.handleButtonClick(guiButton);
    }

    @Override
    protected void func_146284_a(GuiButton guiButton) {
        int flag = Flags.mode();
        if (flag != 0) {
            // Same id filter as handleButtonClick, applied to the second click hook.
            if (guiButton.field_146127_k != 2 && guiButton.field_146127_k <= 100) return;
        } else if (guiButton.field_146127_k <= 2) {
            return;
        }
        super.func_146284_a(guiButton);
    }
}
