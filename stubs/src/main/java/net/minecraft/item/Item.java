// Stand-in for the Minecraft client (host program): a kind of item.
package net.minecraft.item;

public class Item {
    /** getMaxItemUseDuration: how many ticks the item can be used for (0: it is not used over time). */
    public int func_77626_a(ItemStack stack) {
        return 0;
    }

    // the item's name (1.8.9 members used by 007_XiaoShadiao)
    private String name;

    public Item() {
    }

    public Item(String name) {
        this.name = name;
    }

    public String getName() {
        return name == null ? getClass().getSimpleName() : name;
    }
}
