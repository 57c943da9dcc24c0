// Stand-in for the Minecraft client (host program): the game's blocks.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    /** AIR */
    public static final Block field_150350_a = new Block("Air");
    /** WATER */
    public static final Block field_150355_j = new Block("Water");
    /** LAVA */
    public static final Block field_150353_l = new Block("Lava");
    public static final Block field_150324_C = new Block("Bed");
}
