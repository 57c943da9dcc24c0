package app.SylaTro.JsonStatsStore;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;

/**
 * Adds nothing beyond the slot and container; exists as its own event type.
 */
public class BackgroundTexture extends JsonStatsStore
{
  public BackgroundTexture (Slot _s, GuiContainer _c) {
    super(_s, _c);
  }
}
