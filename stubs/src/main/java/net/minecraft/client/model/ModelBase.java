// Stand-in for the Minecraft client (host program): an entity's model.
package net.minecraft.client.model;

public abstract class ModelBase {
}
