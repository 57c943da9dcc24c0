package app.Activity.gui;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

/**
 * A screen listing items as buttons, with buttons 1 (new), 2 (open) and 3 (delete) acting on the
 * selected one. Subclasses add the item buttons in initGui or addButtons and act on clicks in
 * actionPerformed.
 */
public abstract class stringCache extends GuiScreen {
    protected final String heading;
    protected final GuiScreen parent;
    /** Title handed on to the editor the screen opens. */
    protected final String editorTitle;
    /** Second text handed on to the editor. */
    protected final String editorText;
    protected final List<?> items;
    /** The selected item button, or null. */
    protected GuiButton selectedButton;
    protected final Scroll chatPattern = new Scroll();

    public stringCache(String heading, GuiScreen parent, String title, String text, List<?> items) {
        this.heading = heading;
        this.parent = parent;
        this.editorTitle = title;
        this.editorText = text;
        this.items = items;
    }

    @Override
    public void func_73866_w_() {
        this.field_146292_n.add(new GuiButton(1, this.field_146294_l / 2 - 154, this.field_146295_m - 28, 100, 20, "New"));
        this.field_146292_n.add(new GuiButton(2, this.field_146294_l / 2 - 50, this.field_146295_m - 28, 100, 20, "Open"));
        this.field_146292_n.add(new GuiButton(3, this.field_146294_l / 2 + 54, this.field_146295_m - 28, 100, 20, "Delete"));
        initGui();
    }

    protected void initGui() {
        addButtons();
    }

    protected void addButtons() {
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        drawScreen(mouseX, mouseY, partialTicks);
        func_73732_a(this.field_146289_q, this.heading, this.field_146294_l / 2, 10, 0xFFFFFF);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    protected void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        handleButtonClick(button);
    }

    protected void handleButtonClick(GuiButton button) {
        actionPerformed(button);
    }

    protected void actionPerformed(GuiButton button) {
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == 1) {
            this.field_146297_k.func_147108_a(this.parent);
        }
    }

    /**
     * How far the item list is scrolled, in pixels.
     */
    public static class Scroll {
        public int offset;
    }
}
