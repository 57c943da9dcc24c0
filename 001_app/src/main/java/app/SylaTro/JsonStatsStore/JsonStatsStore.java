package app.SylaTro.JsonStatsStore;

import java.awt.Color;

import app.JsonStatsStore.BaseCommand;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.inventory.Slot;
import net.minecraftforge.fml.client.config.GuiUtils;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/**
 * Cancelable event about one slot in an open container; subclasses add per-case data.
 */
@Cancelable
public class JsonStatsStore extends net.minecraftforge.fml.common.eventhandler.Event
{
  public Slot slot;
  public GuiContainer container;

  public static void setKeys(String[] keys) {
    JsonStatsStore.keys = keys;
  }

  private static String[] keys;

  static {
    try {
      // The field has no initializer, so this always runs and keys starts as a three-slot array.
      if (getKeys() == null) setKeys(new String[3]);

    } catch (RuntimeException exception) {
      throw unwrap(exception);
    }
  }

  public static String[] getKeys() {
    return JsonStatsStore.keys;
  }
  
  private static RuntimeException unwrap(RuntimeException exception) {
    return exception;
  }
  

  public JsonStatsStore (Slot _s, GuiContainer _container)
  {
    slot = _s;
    container = _container;
  }

  /**
   * Fills the slot's 16x16 area with one colour; each channel must be 0-255 or Color throws.
   */
  public void draw (Slot _slot, int _r, int _g, int _b, int _a)
  {
    GlStateManager.func_179140_f();
    GlStateManager.func_179097_i();
    int x = _slot.field_75223_e;
    int y = _slot.field_75221_f;
    String [] store  = JsonStatsStore.getKeys();
    // Changes a GL flag only around the fill and restores it afterwards, so later rendering is
    // unaffected.
    GlStateManager.func_179135_a(true, true, true, false);
    final int color = new Color(_r, _g, _b, _a).getRGB();
    // Same start and end colour gives a flat fill, not a gradient.
    GuiUtils.drawGradientRect(
        0,
        x,
        y,
        x+16,
        y+16,
        color,
        color
    );
    GlStateManager.func_179135_a(true, true, true, true);
    GlStateManager.func_179145_e();
    GlStateManager.func_179126_j();
    if (store == null) BaseCommand.setCount(BaseCommand.stringTable() + 1);
  }
}
