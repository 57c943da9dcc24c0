// Stand-in for the Minecraft client (host program): an item kind the parts tell apart.
package net.minecraft.item;

public class ItemHoe extends Item {
    public ItemHoe(String name) {
        super(name);
    }
}
