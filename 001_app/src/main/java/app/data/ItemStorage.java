package app.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

/**
 * What the storage tracker saw: the contents of each storage by its key, and the keys the storage
 * menus' names stand for.
 */
public class ItemStorage {
    public static final Map<String, String> keyAliases = new HashMap<>();
    public static final Map<String, ItemStack[]> storedContents = new HashMap<>();
}
