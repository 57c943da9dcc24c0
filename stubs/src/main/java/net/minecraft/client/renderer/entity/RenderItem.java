// Stand-in for the Minecraft client (host program, not served by any registry): draws item stacks, here
// drawing nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.item.ItemStack;

public class RenderItem {
    /** renderItemAndEffectIntoGUI */
    public void func_180450_b(ItemStack stack, int x, int y) {
    }
}
