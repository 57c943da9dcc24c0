// Stand-in for the Minecraft client (host program, not served by any registry): the vertex buffer of the
// tessellator. It counts the vertices of the drawing begun and keeps nothing else.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class WorldRenderer {
    private boolean isDrawing;
    private int drawMode;
    private VertexFormat vertexFormat;
    private int vertexCount;

    /** begin: a drawing of the GL mode (lines, quads, ...) in the format. */
    public void func_181668_a(int glMode, VertexFormat format) {
        if (isDrawing) {
            throw new IllegalStateException("Already building!");
        }
        isDrawing = true;
        drawMode = glMode;
        vertexFormat = format;
        vertexCount = 0;
    }

    /** pos */
    public WorldRenderer func_181662_b(double x, double y, double z) {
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

    /** endVertex */
    public void func_181675_d() {
        vertexCount++;
    }

    /** finishDrawing */
    public void func_178977_d() {
        if (!isDrawing) {
            throw new IllegalStateException("Not building!");
        }
        isDrawing = false;
    }

    /** getVertexCount */
    public int func_178989_h() {
        return vertexCount;
    }

    /** getDrawMode */
    public int func_178979_i() {
        return drawMode;
    }

    /** getVertexFormat */
    public VertexFormat func_178973_g() {
        return vertexFormat;
    }
}
