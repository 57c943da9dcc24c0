// Stand-in for the Minecraft client (host program, not served by any registry): a kind of block, known by
// its shown name (a block without one by its class); its states carry property values.
package net.minecraft.block;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.ImmutableMap;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;

public class Block {
    private final String name;
    private final IBlockState defaultState;

    public Block() {
        this(null);
    }

    public Block(String name) {
        this.name = name;
        defaultState = new State(this, Collections.<IProperty, Comparable>emptyMap());
    }

    /** getDefaultState */
    public final IBlockState func_176223_P() {
        return defaultState;
    }

    /** getLocalizedName */
    public String func_149732_F() {
        return name == null ? getClass().getSimpleName() : name;
    }

    /** A state of this block with the named properties set to the values. */
    public IBlockState withProperties(Map<String, String> values) {
        IBlockState state = defaultState;
        for (Map.Entry<String, String> e : values.entrySet()) {
            state = state.func_177226_a(new Property(e.getKey()), e.getValue());
        }
        return state;
    }

    @Override
    public String toString() {
        return func_149732_F();
    }

    /** A block with property values, each property known by its name. */
    private static final class State implements IBlockState {
        private final Block block;
        private final Map<IProperty, Comparable> values;

        State(Block block, Map<IProperty, Comparable> values) {
            this.block = block;
            this.values = values;
        }

        @Override
        public Block func_177230_c() {
            return block;
        }

        @Override
        public ImmutableMap<IProperty, Comparable> func_177228_b() {
            return ImmutableMap.copyOf(values);
        }

        @Override
        public Comparable func_177229_b(IProperty property) {
            for (Map.Entry<IProperty, Comparable> e : values.entrySet()) {
                if (e.getKey().func_177701_a().equals(property.func_177701_a())) {
                    return e.getValue();
                }
            }
            throw new IllegalArgumentException("Cannot get property " + property.func_177701_a() + " as it does not exist in " + block);
        }

        @Override
        public IBlockState func_177226_a(IProperty property, Comparable value) {
            Map<IProperty, Comparable> copy = new LinkedHashMap<>();
            for (Map.Entry<IProperty, Comparable> e : values.entrySet()) {
                if (!e.getKey().func_177701_a().equals(property.func_177701_a())) {
                    copy.put(e.getKey(), e.getValue());
                }
            }
            copy.put(property, value);
            return new State(block, copy);
        }

        @Override
        public String toString() {
            return "state of " + block + (values.isEmpty() ? "" : func_177228_b().toString());
        }
    }

    /** A property known only by its name, whose values are texts. */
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
        public java.util.Collection func_177700_c() {
            return Collections.emptyList();
        }

        @Override
        public String func_177702_a(Comparable value) {
            return String.valueOf(value);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
