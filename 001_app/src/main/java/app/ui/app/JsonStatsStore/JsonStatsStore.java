/*
 * A button that recomputes its position on every draw call from the parent screen's flow state and
 * then lets the superclass draw it. In flow state 0 it sits at listX and mid-height when
 * ParentScreen.loadButton(parent) is empty and rendering is not both enabled and active; otherwise
 * it moves to x 60, 30 above parent.field_146295_m.
 */
package app.ui.app.JsonStatsStore;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

class JsonStatsStore extends app.ui.JsonStatsStore.ItemButton {

    final int listX;
    final ParentScreen parent;

    JsonStatsStore(
            ParentScreen parent,
            int buttonId,
            int x,
            int y,
            int index,
            ItemStack[] stacks,
            int listX
    ) {
        super(buttonId, x, y, index, stacks);
        this.parent = parent;
        this.listX = listX;
    }

    @Override
    public void func_146112_a(
            Minecraft mc, int mouseX, int mouseY
    ) {
        int ui = ParentScreen.getFlowState();
        boolean centred = false;
        if (ui == 0) {
            // centre the button while the list is empty, unless rendering is both enabled and active
            centred = ParentScreen.loadButton(parent).isEmpty()
                    && !(app.core.JsonStatsStore.render.enabled && app.core.JsonStatsStore.render.active);
        }
        if (centred) {
            this.field_146128_h = listX;
            // With parent.field_146295_m of 240 this gives 112.
            this.field_146129_i = parent.field_146295_m / 2 - 8;
        } else {
            // In any other flow state the x coordinate is left unchanged here.
            if (ui == 0) {
                this.field_146128_h = 60;
            }
            // With a parent.field_146295_m of 240 this gives 210.
            this.field_146129_i = parent.field_146295_m - 30;
        }
        // a non-zero flow state never leaves this loop
        while (ui != 0) {
            this.field_146128_h = listX;
            this.field_146129_i = parent.field_146295_m / 2 - 8;
        }
        super.func_146112_a(mc, mouseX, mouseY);
    }
}
