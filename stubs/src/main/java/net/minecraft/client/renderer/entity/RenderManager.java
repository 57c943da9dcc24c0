// Stand-in for the Minecraft client (host program): where the viewer stands (the player's position).
package net.minecraft.client.renderer.entity;

public class RenderManager {
    public double field_78730_l;
    public double field_78731_m;
    public double field_78728_n;
}
