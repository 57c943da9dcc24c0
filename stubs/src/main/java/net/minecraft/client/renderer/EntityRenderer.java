// Stand-in for the Minecraft client (host program, not served by any registry): the game's renderer, here
// only setting up the GL state for drawing the overlay.
package net.minecraft.client.renderer;

public class EntityRenderer {
    /** setupOverlayRendering: flat drawing in GUI units, no depth test. */
    public void func_78478_c() {
        GlStateManager.func_179097_i();
        GlStateManager.func_179141_d();
    }
}
