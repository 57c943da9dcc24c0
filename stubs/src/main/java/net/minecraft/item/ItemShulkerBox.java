// Stand-in for the Minecraft 1.12.2 client (host program): a shulker box as an item.
package net.minecraft.item;

public class ItemShulkerBox extends Item {
}
