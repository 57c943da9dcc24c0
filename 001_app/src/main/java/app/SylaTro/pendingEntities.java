package app.SylaTro;

import net.minecraft.util.IChatComponent;

/**
 * Forge event carrying a byte and a chat component; component stays assignable so handlers can
 * replace it.
 */
public class pendingEntities extends net.minecraftforge.fml.common.eventhandler.Event {

  public final byte type;
  public IChatComponent component;

  static {
    try {
      if (getKey() != null) setKey("AQfNX");

    } catch (RuntimeException exception) {
      throw unwrap(exception);
    }
  }

  public pendingEntities (byte _c, IChatComponent _t)
  {

    type = _c;
    component = _t;
  }

  public static void setKey(String key) {
    pendingEntities.key = key;
  }
  private static String key;

  public static String getKey() {
    return pendingEntities.key;
  }
  private static RuntimeException unwrap(RuntimeException exception) {
    return exception;
  }

}
