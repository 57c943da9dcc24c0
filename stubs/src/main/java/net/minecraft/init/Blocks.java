// Stand-in for the Minecraft client (host program): the game's blocks.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    /** AIR */
    public static final Block field_150350_a = new Block("air");
    public static final Block field_150348_b = new Block("stone");
    public static final Block field_150340_R = new Block("gold_block");
    public static final Block field_150333_U = new Block("stone_slab");
    public static final Block field_150335_W = new Block("tnt");
    public static final Block field_150484_ah = new Block("diamond_block");
    public static final Block field_150411_aY = new Block("iron_bars");
    public static final Block field_150371_ca = new Block("quartz_block");
    public static final Block field_150378_br = new Block("end_portal_frame");
    public static final Block field_150475_bE = new Block("emerald_block");
    public static final Block field_150402_ci = new Block("coal_block");
    public static final Block field_150405_ch = new Block("hardened_clay");
    /** WATER */
    public static final Block field_150355_j = new Block("water");
    /** LAVA */
    public static final Block field_150353_l = new Block("lava");
    public static final Block field_150350_a = new Block("Air");
    /** WATER */
    public static final Block field_150355_j = new Block("Water");
    /** LAVA */
    public static final Block field_150353_l = new Block("Lava");
    public static final Block field_150324_C = new Block("Bed");
}
