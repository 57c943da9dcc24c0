// Stand-in for the Minecraft client (host program): the game's items.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBow;

public class Items {
    /** BOW */
    public static final Item field_151031_f = new ItemBow();
    /** TIPPED_ARROW */
    public static final Item field_185167_i = new Item();
}
