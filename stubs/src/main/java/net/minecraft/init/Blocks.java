// Stand-in for the Minecraft client (host program): the game's blocks, by their shown names.
package net.minecraft.init;

import net.minecraft.block.Block;

/**
 * Each block is built here from a name alone; the game instead looks these fields up in its block
 * registry.
 */
public class Blocks {
    /** AIR */
    public static final Block field_150350_a = new Block("Air");
    /** WATER */
    public static final Block field_150355_j = new Block("Water");
    /** LAVA */
    public static final Block field_150353_l = new Block("Lava");
    public static final Block field_150324_C = new Block("Bed");
    public static final Block field_150348_b = new Block("Stone");
    public static final Block field_150340_R = new Block("Block of Gold");
    public static final Block field_150333_U = new Block("Stone Slab");
    public static final Block field_150335_W = new Block("TNT");
    public static final Block field_150484_ah = new Block("Block of Diamond");
    public static final Block field_150411_aY = new Block("Iron Bars");
    public static final Block field_150371_ca = new Block("Block of Quartz");
    public static final Block field_150378_br = new Block("End Portal Frame");
    public static final Block field_150475_bE = new Block("Block of Emerald");
    public static final Block field_150402_ci = new Block("Block of Coal");
    public static final Block field_150405_ch = new Block("Hardened Clay");
}
