// Stand-in for the Minecraft 1.12.2 client (host program): the potion an item stack carries.
package net.minecraft.potion;

import net.minecraft.item.ItemStack;

public class PotionUtils {
    private static final PotionType EMPTY = new PotionType("empty");

    /** getPotionFromItem: the stack's potion, else the empty one. */
    public static PotionType func_185191_c(ItemStack stack) {
        return stack.potion == null ? EMPTY : stack.potion;
    }

    /** addPotionToItemStack */
    public static ItemStack func_185188_a(ItemStack stack, PotionType potion) {
        stack.potion = potion;
        return stack;
    }
}
