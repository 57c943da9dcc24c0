package app.SylaTro.JsonStatsStore;

import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.S2FPacketSetSlot;

/**
 * Takes the slot packet's three values once, when the event is built.
 */
public class CacheValue extends net.minecraftforge.fml.common.eventhandler.Event
{
  public final int windowId;
  public final int slot;
  public final ItemStack stack;

  public CacheValue (S2FPacketSetSlot _slot)
  {
    windowId = _slot.func_149175_c();
    stack = _slot.func_149174_e();
    slot = _slot.func_149173_d();
  }
}
