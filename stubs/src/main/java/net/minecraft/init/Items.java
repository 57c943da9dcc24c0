// Stand-in for the Minecraft client (host program): the game's items.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemSkull;

public class Items {
    /** BOW */
    public static final Item field_151031_f = new ItemBow().func_77655_b("bow");
    /** TIPPED_ARROW */
    public static final Item field_185167_i = new Item().func_77655_b("tipped_arrow");
    public static final Item field_151124_az = new Item().func_77655_b("boat");
    public static final Item field_151144_bL = new ItemSkull().func_77655_b("skull");
}
