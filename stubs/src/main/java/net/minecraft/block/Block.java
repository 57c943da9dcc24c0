// Stand-in for the Minecraft client (host program): a kind of block with its default state.
package net.minecraft.block;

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
}
