// Stand-in for the Minecraft client (host program, not served by any registry): a one-line text box. Keys
// typed while it has the focus edit its text; drawing it prints the text.
package net.minecraft.client.gui;

public class GuiTextField extends Gui {
    private final int id;
    private final FontRenderer fontRendererInstance;
    public int field_146209_f;
    public int field_146210_g;
    public int field_146218_h;
    public int field_146219_i;
    private String text = "";
    private int maxStringLength = 32;
    private boolean isFocused;

    public GuiTextField(int componentId, FontRenderer font, int x, int y, int width, int height) {
        id = componentId;
        fontRendererInstance = font;
        field_146209_f = x;
        field_146210_g = y;
        field_146218_h = width;
        field_146219_i = height;
    }

    /** setText: cut to the longest text allowed. */
    public void func_146180_a(String newText) {
        text = newText.length() > maxStringLength ? newText.substring(0, maxStringLength) : newText;
    }

    /** getText */
    public String func_146179_b() {
        return text;
    }

    /** setMaxStringLength */
    public void func_146203_f(int length) {
        maxStringLength = length;
        if (text.length() > length) {
            text = text.substring(0, length);
        }
    }

    /** setFocused */
    public void func_146195_b(boolean focused) {
        isFocused = focused;
    }

    /** isFocused */
    public boolean func_146206_l() {
        return isFocused;
    }

    /** textboxKeyTyped: Backspace takes the last character, a printable one is added; true when used. */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!isFocused) {
            return false;
        }
        if (keyCode == 14) {
            if (!text.isEmpty()) {
                text = text.substring(0, text.length() - 1);
            }
            return true;
        }
        if (typedChar >= ' ' && typedChar != 127 && typedChar != '\u00a7') {
            if (text.length() < maxStringLength) {
                text += typedChar;
            }
            return true;
        }
        return false;
    }

    /** mouseClicked: a click inside takes the focus, outside gives it up. */
    public void func_146192_a(int mouseX, int mouseY, int mouseButton) {
        func_146195_b(mouseX >= field_146209_f && mouseX < field_146209_f + field_146218_h
                && mouseY >= field_146210_g && mouseY < field_146210_g + field_146219_i);
    }

    /** drawTextBox */
    public void func_146194_f() {
        fontRendererInstance.func_175063_a(text, (float) field_146209_f + 4, (float) field_146210_g + (field_146219_i - 8) / 2.0F, 0xE0E0E0);
    }
}
