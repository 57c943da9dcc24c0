// Stand-in for the Minecraft client (host program): an item kind the parts tell apart.
package net.minecraft.item;

public class ItemBow extends Item {
    public ItemBow(String name) {
        super(name);
    }
}
