// Stand-in for the Minecraft client (host program, not served by any registry): a block with the values of
// its properties, as it stands in the world.
package net.minecraft.block.state;

import com.google.common.collect.ImmutableMap;
import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public interface IBlockState {
    /** getBlock */
    Block func_177230_c();

    /** getProperties: none unless the state has some. */
    default ImmutableMap<IProperty, Comparable> func_177228_b() {
        return ImmutableMap.of();
    }

    /** getValue */
    Comparable func_177229_b(IProperty property);

    /** withProperty: this state with the property set to the value. */
    IBlockState func_177226_a(IProperty property, Comparable value);
}
