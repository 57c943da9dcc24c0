package app.ui.app.JsonStatsStore;

import net.minecraft.client.gui.GuiButton;

/** The hovered left page arrow. */
class ArrowClickHandlerLeft {
    final GuiButton button;

    ArrowClickHandlerLeft(GuiButton button) {
        this.button = button;
    }
}
