package app.ui.app.JsonStatsStore;

import net.minecraft.client.gui.GuiButton;

/** The hovered tooltip button of the editor screen. */
class ButtonTooltip {
    final GuiButton button;

    ButtonTooltip(GuiButton button) {
        this.button = button;
    }
}
