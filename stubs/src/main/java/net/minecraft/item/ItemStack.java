// Stand-in for the Minecraft client (host program): a number of one item.
package net.minecraft.item;

public class ItemStack {
    private final Item item;
    public int field_77994_a;

    public ItemStack(Item item, int size) {
        this.item = item;
        this.field_77994_a = size;
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    /** getItem */
    public Item func_77973_b() {
        return item;
    }

    /** getDisplayName */
    public String func_82833_r() {
        return item.getName();
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + item.getName();
    }
}
