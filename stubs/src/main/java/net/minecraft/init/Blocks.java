// Stand-in for the Minecraft client (host program): the block types the parts name.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block field_150350_a = new Block("Air");
    public static final Block field_150324_C = new Block("Bed");
    public static final Block field_150355_j = new Block("Water");
    public static final Block field_150353_l = new Block("Lava");
}
