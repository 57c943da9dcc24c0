/*
 * A 16 by 16 GuiButton with an empty label that, in place of text, renders the stack held by its
 * ItemIndex at the coordinates kept in field_146128_h and field_146129_i.
 */
package app.ui.app.JsonStatsStore;

import client.gui.render.RenderUtils;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

/**
 * A 16x16 button showing the item of its ItemIndex.
 */
public class SourceHolder extends GuiButton {
    protected final ItemIndex item;

    public SourceHolder(int id, ItemIndex item, int x, int y) {
        super(id, x, y, 16, 16, "");
        this.item = item;
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        // Nothing is drawn while field_146125_m is false or the ItemIndex has no stack.
        if (this.field_146125_m && this.item.stack != null) {
            RenderUtils.renderItem(this.item.stack, this.field_146128_h, this.field_146129_i);
        }
    }
}
