// Stand-in for the Minecraft client (host program): a block with its properties, as it stands in the world.
package net.minecraft.block.state;

import net.minecraft.block.properties.IProperty;
import com.google.common.collect.ImmutableMap;
import net.minecraft.block.Block;

public interface IBlockState {
    /** getBlock */
    Block func_177230_c();

    /** getProperties: none unless the state has some. */
    default ImmutableMap<IProperty, Comparable> func_177228_b() {
        return ImmutableMap.of();
    }
}
