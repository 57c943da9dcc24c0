// Stand-in for the Minecraft 1.12.2 client (host program): the vertex buffer. It keeps the vertices of the
// shape being built until the tessellator draws (and so empties) it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {
    private final List<double[]> vertices = new ArrayList<>();
    private double[] pending;
    private int drawMode = -1;
    private VertexFormat format;

    /** begin */
    public void func_181668_a(int glMode, VertexFormat format) {
        if (drawMode != -1) {
            throw new IllegalStateException("Already building!");
        }
        drawMode = glMode;
        this.format = format;
        vertices.clear();
    }

    /** pos */
    public BufferBuilder func_181662_b(double x, double y, double z) {
        pending = new double[] {x, y, z};
        return this;
    }

    /** endVertex */
    public void func_181675_d() {
        vertices.add(pending);
        pending = null;
    }

    /** finishDrawing */
    public void func_178977_d() {
        if (drawMode == -1) {
            throw new IllegalStateException("Not building!");
        }
        drawMode = -1;
    }

    public List<double[]> vertices() {
        return vertices;
    }
}
