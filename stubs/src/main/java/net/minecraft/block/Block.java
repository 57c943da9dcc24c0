// Stand-in for the Minecraft client (host program): a block type with its name; its states hold
// property values (a property is named, its values are strings).
package net.minecraft.block;

import java.util.Map;

import com.google.common.collect.ImmutableMap;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;

public class Block {
    private final String name;

    public Block(String name) {
        this.name = name;
    }

    /** getLocalizedName */
    public String func_149732_F() {
        return name;
    }

    /** getDefaultState */
    public IBlockState func_176223_P() {
        return withProperties(ImmutableMap.<String, String>of());
    }

    /** A state of this block with the named properties set to the values. */
    public IBlockState withProperties(Map<String, String> values) {
        ImmutableMap.Builder<IProperty, Comparable> props = ImmutableMap.builder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            props.put(new Property(e.getKey()), e.getValue());
        }
        ImmutableMap<IProperty, Comparable> map = props.build();
        return new IBlockState() {
            @Override
            public Block func_177230_c() {
                return Block.this;
            }

            @Override
            public ImmutableMap<IProperty, Comparable> func_177228_b() {
                return map;
            }
        };
    }

    @Override
    public String toString() {
        return "Block{" + name + "}";
    }

    private static final class Property implements IProperty {
        private final String name;

        Property(String name) {
            this.name = name;
        }

        @Override
        public String func_177701_a() {
            return name;
        }

        @Override
        public String func_177702_a(Comparable value) {
            return String.valueOf(value);
        }
    }
}
