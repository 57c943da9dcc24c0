// Stand-in for the Minecraft client (host program): a kind of item.
package net.minecraft.item;

public class Item {
    /** getMaxItemUseDuration: how many ticks the item can be used for (0: it is not used over time). */
    public int func_77626_a(ItemStack stack) {
        return 0;
    }
}
