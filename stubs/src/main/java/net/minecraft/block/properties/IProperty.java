// Stand-in for the Minecraft client (host program, not served by any registry): a named property of block
// states.
package net.minecraft.block.properties;

import java.util.Collection;

public interface IProperty {
    /** getName */
    String func_177701_a();

    /** getAllowedValues */
    Collection func_177700_c();

    /** getName of a value */
    String func_177702_a(Comparable value);
}
