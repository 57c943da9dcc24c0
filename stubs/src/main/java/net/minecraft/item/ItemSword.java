// Stand-in for the Minecraft client (host program): an item kind the parts tell apart.
package net.minecraft.item;

public class ItemSword extends Item {
    public ItemSword(String name) {
        super(name);
    }
}
