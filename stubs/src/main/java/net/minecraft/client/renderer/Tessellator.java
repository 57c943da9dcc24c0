// Stand-in for the Minecraft client (host program, not served by any registry): the one tessellator and
// its vertex buffer; drawing ends the buffer's drawing and shows nothing.
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator instance = new Tessellator();

    private final WorldRenderer worldRenderer = new WorldRenderer();

    /** getInstance */
    public static Tessellator func_178181_a() {
        return instance;
    }

    /** getWorldRenderer */
    public WorldRenderer func_178180_c() {
        return worldRenderer;
    }

    /** draw */
    public void func_78381_a() {
        worldRenderer.func_178977_d();
    }
}
