// Stand-in for the Minecraft client (host program, not served by any registry): a kind of item, known by
// its name (one without a name by its class); a block's item is made once and kept.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;

public class Item {
    private static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();

    // the item's name (1.8.9 members used by 007_XiaoShadiao)
    private String name;

    public Item() {
    }

    public Item(String name) {
        this.name = name;
    }

    /** getMaxItemUseDuration: how many ticks the item can be used for (0: it is not used over time). */
    public int func_77626_a(ItemStack stack) {
        return 0;
    }

    public String getName() {
        return name == null ? getClass().getSimpleName() : name;
    }

    /** getItemFromBlock */
    public static Item func_150898_a(Block block) {
        return BLOCK_TO_ITEM.computeIfAbsent(block, b -> new Item(b.func_149732_F()));
    }

    /** setUnlocalizedName */
    public Item func_77655_b(String name) {
        this.name = name;
        return this;
    }

    /** getUnlocalizedName */
    public String func_77658_a() {
        return "item." + getName();
    }

    /** getItemStackDisplayName: the name a stack of this item shows when it has no custom one. */
    public String func_77653_i(ItemStack stack) {
        return getName();
    }

    @Override
    public String toString() {
        return func_77658_a();
    }
}
