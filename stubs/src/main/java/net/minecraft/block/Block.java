// Stand-in for the Minecraft client (host program, not served by any registry): a kind of block, known by
// its name (a subclass without one by its class); its states carry property values.
package net.minecraft.block;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.IProperty;
import com.google.common.collect.ImmutableMap;
import java.util.Map;
import net.minecraft.block.state.IBlockState;

public class Block {
    private final String name;
    private final IBlockState defaultState;

    public Block() {
        this("");
    }

    public Block(String name) {
        this.name = name;
        defaultState = new State(this, Collections.<String, Comparable>emptyMap());
    }

    /** getDefaultState */
    public final IBlockState func_176223_P() {
        return defaultState;
    }

    /** getUnlocalizedName */
    public String func_149739_a() {
        return "tile." + name;
    }

    @Override
    public String toString() {
        return name.isEmpty() ? getClass().getSimpleName() : "Block{minecraft:" + name + "}";
    }

    /** A block with property values, each property known by its name. */
    private static final class State implements IBlockState {
        private final Block block;
        private final Map<String, Comparable> values;

        State(Block block, Map<String, Comparable> values) {
            this.block = block;
            this.values = values;
        }

        @Override
        public Block func_177230_c() {
            return block;
        }

        @Override
        public Comparable func_177229_b(IProperty property) {
            if (!values.containsKey(property.func_177701_a())) {
                throw new IllegalArgumentException("Cannot get property " + property.func_177701_a() + " as it does not exist in " + block);
            }
            return values.get(property.func_177701_a());
        }

        @Override
        public IBlockState func_177226_a(IProperty property, Comparable value) {
            Map<String, Comparable> copy = new HashMap<>(values);
            copy.put(property.func_177701_a(), value);
            return new State(block, copy);
        }

        @Override
        public String toString() {
            return "state of " + block + (values.isEmpty() ? "" : values.toString());
        }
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
