// Stand-in for the Minecraft client (host program, not served by any registry): the 1.8.9 vertex buffer of
// the tessellator, the 1.12.2 one (BufferBuilder) with its calls answering in its own type.
package net.minecraft.client.renderer;

public class WorldRenderer extends BufferBuilder {
    /** pos */
    @Override
    public WorldRenderer func_181662_b(double x, double y, double z) {
        super.func_181662_b(x, y, z);
        return this;
    }

    /** tex */
    public WorldRenderer func_181673_a(double u, double v) {
        return this;
    }

    /** color */
    public WorldRenderer func_181666_a(float red, float green, float blue, float alpha) {
        return this;
    }
}
