// Stand-in for the Minecraft client (host program): a kind of block with its default state.
package net.minecraft.block;

import net.minecraft.block.properties.IProperty;
import com.google.common.collect.ImmutableMap;
import java.util.Map;
import net.minecraft.block.state.IBlockState;

public class Block {
    private final IBlockState defaultState = new IBlockState() {
        @Override
        public Block func_177230_c() {
            return Block.this;
        }

        @Override
        public String toString() {
            return "state of " + Block.this;
        }
    };

    /** getDefaultState */
    public final IBlockState func_176223_P() {
        return defaultState;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    // 1.8.9 members used by 007_XiaoShadiao: a block's name, and states with property values
    private String name;

    public Block() {
    }

    public Block(String name) {
        this.name = name;
    }

    /** getLocalizedName */
    public String func_149732_F() {
        return name == null ? getClass().getSimpleName() : name;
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
