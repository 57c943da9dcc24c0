// Stand-in for the Minecraft client (host program): a property of a block state.
package net.minecraft.block.properties;

public interface IProperty {
    /** getName */
    String func_177701_a();

    /** getName of a value */
    String func_177702_a(Comparable value);
}
