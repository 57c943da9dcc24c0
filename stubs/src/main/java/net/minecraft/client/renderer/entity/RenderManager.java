// Stand-in for the Minecraft client (host program): the entity render dispatcher, drawing nothing here,
// with the camera's render position (public here; the parts read it directly) and where the viewer stands
// and looks.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

public class RenderManager {
    public double field_78725_b;
    public double field_78726_c;
    public double field_78723_d;
    public double field_78730_l;
    public double field_78731_m;
    public double field_78728_n;
    public float field_78735_i;
    public float field_78732_j;
    private boolean renderShadow = true;

    /** renderEntityWithPosYaw: true when the entity was drawn. */
    public boolean func_147940_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        return entity != null;
    }

    /** setPlayerViewY */
    public void func_178631_a(float playerViewY) {
        field_78735_i = playerViewY;
    }

    /** setRenderShadow */
    public void func_178633_a(boolean renderShadow) {
        this.renderShadow = renderShadow;
    }
}
