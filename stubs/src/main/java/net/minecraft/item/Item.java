// Stand-in for the Minecraft client (host program): an item type with its name.
package net.minecraft.item;

public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Item{" + name + "}";
    }
}
