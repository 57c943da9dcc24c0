package app.ui.JsonStatsStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

/**
 * A text button as wide as its text plus 16; the flag says whether it is shown.
 */
public class ArrowButton extends GuiButton {
    public ArrowButton(int id, int x, int y, String text, boolean visible) {
        super(id, x, y, width(text), 20, text);
        this.field_146125_m = visible;
    }

    private static int width(String text) {
        Minecraft mc = Minecraft.func_71410_x();
        return mc == null || mc.field_71466_p == null ? 200 : mc.field_71466_p.func_78256_a(text) + 16;
    }
}
