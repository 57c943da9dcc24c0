// Stand-in for the Minecraft client (host program): the world as the client holds it.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
}
