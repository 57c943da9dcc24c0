// Stand-in for the Minecraft client (host program): an item kind the parts tell apart.
package net.minecraft.item;

public class ItemShears extends Item {
    public ItemShears(String name) {
        super(name);
    }
}
