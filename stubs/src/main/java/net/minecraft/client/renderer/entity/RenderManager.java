// Stand-in for the Minecraft client (host program): the entity render dispatcher with the camera's render
// position (public here; the parts read it directly).
package net.minecraft.client.renderer.entity;

public class RenderManager {
    public double field_78725_b;
    public double field_78726_c;
    public double field_78723_d;

    /** setRenderPosition */
    public void func_178628_a(double x, double y, double z) {
        field_78725_b = x;
        field_78726_c = y;
        field_78723_d = z;
    }

    /** Where the viewer stands (1.8.9 viewerPosX, Y, Z). */
    public double field_78730_l;
    public double field_78731_m;
    public double field_78728_n;
}
