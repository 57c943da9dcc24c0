// Stand-in for the Minecraft client (host program): a block with its property values.
package net.minecraft.block.state;

import com.google.common.collect.ImmutableMap;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public interface IBlockState {
    /** getBlock */
    Block func_177230_c();

    /** getProperties */
    ImmutableMap<IProperty, Comparable> func_177228_b();
}
