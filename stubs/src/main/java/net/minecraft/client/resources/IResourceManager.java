// Stand-in for the Minecraft client (host program): the resource manager handed to reload listeners.
package net.minecraft.client.resources;

public interface IResourceManager {
}
