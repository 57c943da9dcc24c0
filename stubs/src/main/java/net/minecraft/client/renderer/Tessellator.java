// Stand-in for the Minecraft client (host program): the tessellator. draw() finishes the buffer's shape;
// the GL stand-in draws nothing. Its one buffer serves 1.8.9 (WorldRenderer) and 1.12.2 (BufferBuilder).
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();

    private final WorldRenderer buffer = new WorldRenderer();

    /** getInstance */
    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    /** getWorldRenderer (1.8.9), getBuffer (1.12.2) */
    public WorldRenderer func_178180_c() {
        return buffer;
    }

    /** draw */
    public void func_78381_a() {
        buffer.func_178977_d();
    }
}
