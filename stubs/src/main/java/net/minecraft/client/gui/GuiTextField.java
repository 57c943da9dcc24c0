// Stand-in for the Minecraft client (host program): a one-line text field; typed keys go in while it
// is focused, a click focuses it.
package net.minecraft.client.gui;

public class GuiTextField extends Gui {
    private final int id;
    private final FontRenderer font;
    public int field_146209_f;
    public int field_146210_g;
    public int field_146218_h;
    public int field_146219_i;
    private String text = "";
    private int maxStringLength = 32;
    private boolean focused;
    private int cursorCounter;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.id = id;
        this.font = font;
        field_146209_f = x;
        field_146210_g = y;
        field_146218_h = width;
        field_146219_i = height;
    }

    /** updateCursorCounter */
    public void func_146178_a() {
        cursorCounter++;
    }

    /** getText */
    public String func_146179_b() {
        return text;
    }

    /** setText: cut to the longest text allowed. */
    public void func_146180_a(String value) {
        text = value == null ? "" : value;
        if (text.length() > maxStringLength) {
            text = text.substring(0, maxStringLength);
        }
    }

    /** setMaxStringLength */
    public void func_146203_f(int length) {
        maxStringLength = length;
        if (text.length() > length) {
            text = text.substring(0, length);
        }
    }

    /** isFocused */
    public boolean func_146206_l() {
        return focused;
    }

    /** setFocused */
    public void func_146195_b(boolean value) {
        focused = value;
    }

    /** mouseClicked: focuses the field when the click is on it. */
    public void func_146192_a(int mouseX, int mouseY, int button) {
        focused = mouseX >= field_146209_f && mouseX < field_146209_f + field_146218_h && mouseY >= field_146210_g && mouseY < field_146210_g + field_146219_i;
    }

    /** textboxKeyTyped: backspace deletes, a printable character is added (up to the longest text allowed);
     * true when the field took the key. */
    public boolean func_146201_a(char c, int keyCode) {
        if (!focused) {
            return false;
        }
        if (keyCode == 14) {
            if (!text.isEmpty()) {
                text = text.substring(0, text.length() - 1);
            }
            return true;
        }
        if (c >= ' ' && c != 127) {
            if (text.length() < maxStringLength) {
                text += c;
            }
            return true;
        }
        return false;
    }

    /** drawTextBox */
    public void func_146194_f() {
        font.func_78276_b(text, field_146209_f + 4, field_146210_g + (field_146219_i - 8) / 2, 0xE0E0E0);
    }
}
