package me.dev.legacy.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;

public class InventoryUtil {
    /** The inventory slots (0-35) that hold the item; a list holding only -1 when none does. */
    public static List<Integer> getItemInventory(Item item) {
        InventoryPlayer inventory = Minecraft.func_71410_x().field_71439_g.field_71071_by;
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < 36; i++) {
            if (inventory.func_70301_a(i).func_77973_b() == item) {
                slots.add(i);
            }
        }
        if (slots.isEmpty()) {
            slots.add(-1);
        }
        return slots;
    }

    /** The first hotbar slot (0-8) that holds the item, else -1. */
    public static int getItemHotbar(Item item) {
        InventoryPlayer inventory = Minecraft.func_71410_x().field_71439_g.field_71071_by;
        for (int i = 0; i < 9; i++) {
            if (inventory.func_70301_a(i).func_77973_b() == item) {
                return i;
            }
        }
        return -1;
    }
}
