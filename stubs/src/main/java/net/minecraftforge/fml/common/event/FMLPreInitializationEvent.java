// Stand-in for Forge/FML (host program): a lifecycle event the launcher fires at @Mod.EventHandler methods.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent extends FMLEvent {
}
