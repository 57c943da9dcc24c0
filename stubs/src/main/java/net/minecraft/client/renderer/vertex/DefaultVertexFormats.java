// Stand-in for the Minecraft client (host program, not served by any registry): the vertex formats the
// code draws with.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    public static final VertexFormat field_181705_e = new VertexFormat("position");
    public static final VertexFormat field_181706_f = new VertexFormat("position", "color");
    public static final VertexFormat field_181707_g = new VertexFormat("position", "uv");
}
