package app.common.util;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemUtils {
    /**
     * The item's own attributes, where the server keeps its id; null when it has none.
     */
    public static NBTTagCompound getCompound(ItemStack stack) {
        if (stack == null) {
            return null;
        }
        return stack.func_179543_a("ExtraAttributes", false);
    }

    /**
     * The server's id of the item, or "" when it has none.
     */
    public static String getItemId(ItemStack stack) {
        NBTTagCompound attributes = getCompound(stack);
        return attributes == null ? "" : attributes.func_74779_i("id");
    }
}
