package app.SylaTro.JsonStatsStore;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;

/**
 * Slot event that also carries three caller-supplied ints: index, count and size.
 */
public class BookPageCodec extends JsonStatsStore
{
  public int index;
  public int count;
  public int size;

  public BookPageCodec (Slot _v, GuiContainer _container, int _i, int _c, int _s)
  {
    super(_v, _container);
    index = _i;
    count = _c;
    size = _s;
  }
}
