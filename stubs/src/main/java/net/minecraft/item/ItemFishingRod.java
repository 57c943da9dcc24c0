// Stand-in for the Minecraft client (host program): an item kind the parts tell apart.
package net.minecraft.item;

public class ItemFishingRod extends Item {
    public ItemFishingRod(String name) {
        super(name);
    }
}
