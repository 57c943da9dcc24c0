/*
 * Declares a Forge event subscriber for the base Event type with an empty handler, plus two public
 * static flags.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class GenericEventHandler
{
  public static boolean active;
  public static boolean pending;
  @SubscribeEvent
  public void onEvent(Event event) {}
}
