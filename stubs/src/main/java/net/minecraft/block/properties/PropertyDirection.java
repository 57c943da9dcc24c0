// Stand-in for the Minecraft client (host program, not served by any registry): a block property whose
// value is a direction.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;

import net.minecraft.util.EnumFacing;

public class PropertyDirection implements IProperty {
    private final String name;

    protected PropertyDirection(String name) {
        this.name = name;
    }

    /** create */
    public static PropertyDirection func_177714_a(String name) {
        return new PropertyDirection(name);
    }

    @Override
    public String func_177701_a() {
        return name;
    }

    @Override
    public Collection<EnumFacing> func_177700_c() {
        return Arrays.asList(EnumFacing.values());
    }

    @Override
    public String func_177702_a(Comparable value) {
        return value.toString();
    }
}
