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
// Stand-in for the Minecraft client (host program): the tessellator. draw() finishes the buffer's shape;
// the GL stand-in draws nothing.
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();

    private final BufferBuilder buffer = new BufferBuilder();

    /** getInstance */
    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    /** getBuffer */
    public BufferBuilder func_178180_c() {
        return buffer;
    }

    /** draw */
    public void func_78381_a() {
        worldRenderer.func_178977_d();
        buffer.func_178977_d();
    }
}
