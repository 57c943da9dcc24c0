package app.client.gui;

import net.minecraft.client.gui.GuiScreen;

/**
 * A screen drawn over a background of its colour; Escape returns to the screen it came from.
 */
public abstract class ColoredScreen extends GuiScreen {
    protected final GuiScreen parent;

    public ColoredScreen(GuiScreen parent) {
        this.parent = parent;
    }

    public abstract int getColor();

    public abstract void setColor(int color);

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, (getColor() & 0xFFFFFF) | 0x40000000);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws java.io.IOException {
        if (keyCode == 1) {
            this.field_146297_k.func_147108_a(this.parent);
        }
    }
}
