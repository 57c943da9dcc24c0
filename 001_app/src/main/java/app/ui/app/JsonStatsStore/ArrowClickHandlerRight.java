package app.ui.app.JsonStatsStore;

import net.minecraft.client.gui.GuiButton;

/** The hovered right page arrow. */
class ArrowClickHandlerRight {
    final GuiButton button;

    ArrowClickHandlerRight(GuiButton button) {
        this.button = button;
    }
}
