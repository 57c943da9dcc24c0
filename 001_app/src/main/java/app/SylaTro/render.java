package app.SylaTro;

import net.minecraft.util.IChatComponent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/**
 * Cancelable variant of pendingEntities; the constructor just passes both values through.
 */
@Cancelable
public class render extends pendingEntities
{
  public render (byte _c, IChatComponent _t)
  {
    super(_c, _t);
  }
}
