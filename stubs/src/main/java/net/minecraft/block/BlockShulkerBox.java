// Stand-in for the Minecraft 1.12.2 client (host program): a shulker box as a block.
package net.minecraft.block;

public class BlockShulkerBox extends Block {
}
