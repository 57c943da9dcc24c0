/*
 * A small screen that edits a colour as six hex digits. Opening it fills the text field from the
 * current colour, each typed key parses the field into the colour again, the swatch above draws
 * that colour live, and the Done button runs the confirm action before closing. Callers set the
 * colour and the action before the screen opens, since setup reads the colour.
 */
package app.chat;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

/**
 * Picks a colour typed as six hex digits; Done (0) runs the confirm action with it.
 */
class ColorPickerScreen extends GuiScreen {
    /**
     * Starts as opaque white; the high byte is alpha, which a typed value always sets to 0xFF.
     */
    private int color = 0xFFFFFFFF;
    private Runnable onConfirm;
    private GuiTextField field;

    void setColor(int color) {
        this.color = color;
    }

    int getColor() {
        return color;
    }

    void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public void func_73866_w_() {
        // Centred 50 px left of the middle and 30 px above the vertical centre, right above the
        // Done button.
        this.field = new GuiTextField(1, this.field_146289_q, this.field_146294_l / 2 - 50, this.field_146295_m / 2 - 30, 100, 20);
        // Six characters hold exactly one RGB value, for example FF8800.
        this.field.func_146203_f(6);
        // Masking drops the alpha byte, so 0xFFFF8800 shows as FF8800.
        this.field.func_146180_a(String.format("%06X", color & 0xFFFFFF));
        this.field.func_146195_b(true);
        this.field_146292_n.add(new GuiButton(0, this.field_146294_l / 2 - 50, this.field_146295_m / 2, 100, 20, "Done"));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Swatch 120 px wide and 20 px tall, filled with the colour including its alpha byte.
        func_73734_a(this.field_146294_l / 2 - 60, this.field_146295_m / 2 - 60, this.field_146294_l / 2 + 60, this.field_146295_m / 2 - 40, color);
        this.field.func_146194_f();
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        // Key code 1 is Escape: the screen closes without running the confirm action.
        if (keyCode == 1) {
            this.field_146297_k.func_147108_a(null);
            return;
        }
        this.field.func_146201_a(typedChar, keyCode);
        try {
            // Forcing alpha to 0xFF keeps the colour opaque; partial text still parses, so typing
            // 88 gives 0xFF000088.
            color = 0xFF000000 | Integer.parseInt(this.field.func_146179_b(), 16);
        } catch (NumberFormatException e) {
            // keeps the last valid colour while the text is incomplete
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Every button lands here; only the Done button is added, and with no action set the
        // screen just closes.
        if (onConfirm != null) {
            onConfirm.run();
        }
        this.field_146297_k.func_147108_a(null);
    }
}
