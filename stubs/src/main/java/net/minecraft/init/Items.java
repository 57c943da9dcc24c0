// Stand-in for the Minecraft client (host program, not served by any registry): the items the code names.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151124_az = new Item().func_77655_b("boat");
}
