package app.ui.app.JsonStatsStore;

import net.minecraft.client.gui.GuiButton;

/** The hovered text button of the editor screen. */
class HoverState {
    final GuiButton button;

    HoverState(GuiButton button) {
        this.button = button;
    }
}
