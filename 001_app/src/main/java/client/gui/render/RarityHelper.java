/*
 * Finds an item's rarity from its lore, looking at the lines from the bottom up and matching each
 * line, with its codes stripped, against the names of the Rarity constants.
 */
package client.gui.render;

import app.client.app.TooltipUtils;
import app.item.BookPageCodec.Rarity;
import app.util.text.TextUtil;
import net.minecraft.item.ItemStack;

class RarityHelper {
    /**
     * The rarity named in the item's last lore line that names one, or null.
     */
    static Rarity getRarity(ItemStack stack) {
        if (stack == null) {
            return null;
        }
        java.util.List<String> lore = TooltipUtils.lookup(stack);
        // Going from the end means the lowest line that starts with a constant name decides the
        // result.
        for (int i = lore.size() - 1; i >= 0; i--) {
            // Stripping colour and format codes first lets a coloured line still start with the
            // plain constant name.
            String line = TextUtil.strip(lore.get(i));
            for (Rarity rarity : Rarity.values()) {
                // This is a prefix match, so if two constant names both start a line, the one
                // declared earlier in Rarity wins.
                if (line.startsWith(rarity.name())) {
                    return rarity;
                }
            }
        }
        return null;
    }
}
