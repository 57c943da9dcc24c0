/*
 * Groups item stacks, two ints, a background texture string and an AWT color in public fields set
 * by its one constructor.
 */
package app.Errors.BookPageCodec;

import java.awt.Color;

import net.minecraft.item.ItemStack;

public class ItemStackEntry {
   public ItemStack[] stacks;
   public int app;
   public int jsonStatsStore;
   public String backgroundTexture;
   public Color color;

   public ItemStackEntry(ItemStack[] stacks, int app, int jsonStatsStore, String backgroundTexture, Color color) {
      // Keeps the caller's array, not a copy.
      this.stacks = stacks;
      this.app = app;
      this.jsonStatsStore = jsonStatsStore;
      this.backgroundTexture = backgroundTexture;
      this.color = color;
   }
}
