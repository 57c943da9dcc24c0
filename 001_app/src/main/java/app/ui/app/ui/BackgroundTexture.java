package app.ui.app.ui;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;

/**
 * The screen the slot buttons belong to.
 */
class BackgroundTexture extends GuiScreen {
    static FontRenderer getFontRenderer(BackgroundTexture screen) {
        return screen.field_146289_q;
    }
}
