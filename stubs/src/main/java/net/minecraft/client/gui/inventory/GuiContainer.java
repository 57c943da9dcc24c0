// Stand-in for the Minecraft client (host program, not served by any registry): a window showing the slots
// of a container; a click on a slot goes to the server through the player controller.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

public abstract class GuiContainer extends GuiScreen {
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    public Container field_147002_h;
    protected int field_147003_i;
    protected int field_147009_r;

    public GuiContainer(Container inventorySlots) {
        field_147002_h = inventorySlots;
    }

    /** initGui: the window centred; the player's open container is this one's. */
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        field_146297_k.field_71439_g.field_71070_bA = field_147002_h;
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    /** handleMouseClick */
    protected void func_146984_a(Slot slot, int slotId, int clickedButton, int clickType) {
        if (slot != null) {
            slotId = slot.field_75222_d;
        }
        field_146297_k.field_71442_b.func_78753_a(field_147002_h.field_75152_c, slotId, clickedButton, clickType,
                field_146297_k.field_71439_g);
    }

    /** onGuiClosed: the player has no window open. */
    @Override
    public void func_146281_b() {
        if (field_146297_k != null && field_146297_k.field_71439_g != null) {
            field_146297_k.field_71439_g.field_71070_bA = null;
        }
    }
}
