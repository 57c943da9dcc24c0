package app.SylaTro;

import net.minecraft.util.IChatComponent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/**
 * Another cancelable pendingEntities type with the same byte and component payload.
 */
@Cancelable
public class SylaTro extends pendingEntities
{
  public SylaTro (byte _c, IChatComponent _t)
  {
    super(_c, _t);
  }
}
