package app.ui.app.JsonStatsStore;

import net.minecraft.item.ItemStack;

/**
 * The item one grid button shows.
 */
public class ItemIndex {
    final ItemStack stack;

    public ItemIndex(ItemStack stack) {
        this.stack = stack;
    }
}
