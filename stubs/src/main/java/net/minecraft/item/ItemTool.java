// Stand-in for the Minecraft client (host program): an item kind the parts tell apart.
package net.minecraft.item;

public class ItemTool extends Item {
    public ItemTool(String name) {
        super(name);
    }
}
