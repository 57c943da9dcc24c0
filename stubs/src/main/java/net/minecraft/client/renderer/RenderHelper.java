// Stand-in for the Minecraft client (host program, not served by any registry): the lighting used to draw
// items, switched on and off in the GL state.
package net.minecraft.client.renderer;

public class RenderHelper {
    /** disableStandardItemLighting */
    public static void func_74518_a() {
        GlStateManager.func_179140_f();
        GlStateManager.func_179119_h();
    }

    /** enableStandardItemLighting */
    public static void func_74519_b() {
        GlStateManager.func_179145_e();
        GlStateManager.func_179142_g();
    }

    /** enableGUIStandardItemLighting */
    public static void func_74520_c() {
        GlStateManager.func_179094_E();
        GlStateManager.func_179114_b(-30.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(165.0F, 1.0F, 0.0F, 0.0F);
        func_74519_b();
        GlStateManager.func_179121_F();
    }
}
