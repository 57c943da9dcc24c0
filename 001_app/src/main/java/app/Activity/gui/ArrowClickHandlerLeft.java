package app.Activity.gui;

import net.minecraft.client.gui.GuiButton;

/**
 * A list button that can be selected; selected is true for the selected one.
 */
public class ArrowClickHandlerLeft extends GuiButton {
    public boolean selected;

    public ArrowClickHandlerLeft(int id, int x, int y, int width, int height, String text) {
        super(id, x, y, width, height, text);
    }

    @Override
    public void func_146112_a(net.minecraft.client.Minecraft mc, int mouseX, int mouseY) {
        String text = this.field_146126_j;
        if (this.selected) {
            this.field_146126_j = "> " + text + " <";
        }
        super.func_146112_a(mc, mouseX, mouseY);
        this.field_146126_j = text;
    }
}
