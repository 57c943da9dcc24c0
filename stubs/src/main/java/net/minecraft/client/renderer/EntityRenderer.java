// Stand-in for the Minecraft client (host program): the world renderer. orientCamera is public here (the
// parts call it directly); it turns the GL stand-in's view to the player's eyes.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import org.lwjgl.opengl.GL11;

public class EntityRenderer {
    private final Minecraft field_78531_r;

    public EntityRenderer(Minecraft mc) {
        field_78531_r = mc;
    }

    /** orientCamera */
    public void func_78467_g(float partialTicks) {
        Entity entity = field_78531_r.field_71439_g;
        if (entity == null) {
            return;
        }
        GL11.glRotatef(entity.field_70125_A, 1.0F, 0.0F, 0.0F);
        GL11.glRotatef(entity.field_70177_z + 180.0F, 0.0F, 1.0F, 0.0F);
        GL11.glTranslatef(0.0F, -entity.func_70047_e(), 0.0F);
    }

    /** setupOverlayRendering: flat drawing in GUI units, no depth test. */
    public void func_78478_c() {
        GlStateManager.func_179097_i();
        GlStateManager.func_179141_d();
    }
}
