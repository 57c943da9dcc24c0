/*
 * Reads an item's lore lines from its NBT display tag, in stored order.
 */
package app.client.app;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class TooltipUtils {
    /**
     * The lore lines of the item.
     */
    public static List<String> lookup(ItemStack stack) {
        List<String> lines = new ArrayList<>();
        NBTTagCompound tag = stack.func_77978_p();
        // Only a compound display tag (NBT type 10) counts; with no tag or no display the list
        // comes back empty, and Lore is read as a list of strings (type 8).
        if (tag != null && tag.func_150297_b("display", 10)) {
            NBTTagList lore = tag.func_74775_l("display").func_150295_c("Lore", 8);
            for (int i = 0; i < lore.func_74745_c(); i++) {
                lines.add(lore.func_150307_f(i));
            }
        }
        return lines;
    }
}
