// Stand-in for the Minecraft 1.12.2 client (host program): a stack of an item; the empty stack holds none.
package net.minecraft.item;

import net.minecraft.potion.PotionType;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    /** The potion the stack carries (the real stack keeps it in its tag); see PotionUtils. */
    public PotionType potion;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** getItem */
    public Item func_77973_b() {
        return item;
    }

    /** isEmpty */
    public boolean func_190926_b() {
        return item == null;
    }

    /** getMaxItemUseDuration */
    public int func_77988_m() {
        return item == null ? 0 : item.func_77626_a(this);
    }

    @Override
    public String toString() {
        return item == null ? "EMPTY" : "ItemStack{" + item.getClass().getSimpleName() + "}";
    }

    // 1.8.9 members used by 007_XiaoShadiao: the stack's size and name
    public int field_77994_a = 1;

    public ItemStack(Item item, int size) {
        this(item);
        field_77994_a = size;
    }

    /** getDisplayName */
    public String func_82833_r() {
        return item == null ? "Air" : item.getName();
    }
}
