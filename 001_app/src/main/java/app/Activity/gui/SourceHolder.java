/*
 * Edits one string of a list owned by the caller, changing that list in place. The init method
 * adds the two buttons and a focused text field that holds up to 256 characters and starts with
 * the page text. Drawing paints the title and the field over the buttons, and typed keys go to the
 * field. Any button click or Escape returns to the parent screen, and only Save writes into the
 * list first.
 */
package app.Activity.gui;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

/**
 * Editor of one page of a list: Save (200) stores the text in place of the page, or adds it when
 * the page is new (null); Cancel (100) goes back.
 */
class SourceHolder extends GuiScreen {
    private final GuiScreen parent;
    private final List<String> pages;
    private final String title;
    private final String page;
    private GuiTextField field;

    SourceHolder(GuiScreen parent, List<String> pages, String title, String page) {
        this.parent = parent;
        this.pages = pages;
        this.title = title;
        this.page = page;
    }

    @Override
    public void func_73866_w_() {
        this.field_146292_n.add(new GuiButton(200, this.field_146294_l / 2 + 5, this.field_146295_m / 6 + 168, 150, 20, "Save"));
        this.field_146292_n.add(new GuiButton(100, this.field_146294_l / 2 - 155, this.field_146295_m / 6 + 168, 150, 20, "Cancel"));
        this.field = new GuiTextField(1, this.field_146289_q, this.field_146294_l / 2 - 100, this.field_146295_m / 6 + 20, 200, 20);
        this.field.func_146203_f(256);
        // A new page (null) starts with an empty field, so Save then appends whatever was typed.
        this.field.func_146180_a(this.page == null ? "" : this.page);
        this.field.func_146195_b(true);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        func_73731_b(this.field_146289_q, this.title, this.field_146294_l / 2 - 100, this.field_146295_m / 6, 0xFFFFFF);
        this.field.func_146194_f();
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        // Key code 1 is Escape, which leaves like Cancel and leaves the list untouched.
        if (keyCode == 1) {
            this.field_146297_k.func_147108_a(this.parent);
            return;
        }
        this.field.func_146201_a(typedChar, keyCode);
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 200) {
            String text = this.field.func_146179_b();
            // indexOf finds the first equal string, so with duplicate pages the first copy is
            // replaced. If the page has been removed from the list in the meantime, the index is
            // -1 and the text is appended rather than lost.
            int index = this.page == null ? -1 : this.pages.indexOf(this.page);
            if (index < 0) {
                this.pages.add(text);
            } else {
                this.pages.set(index, text);
            }
        }
        // Every button reaches this line, so Cancel and any other id simply go back without
        // changing the list.
        this.field_146297_k.func_147108_a(this.parent);
    }
}
