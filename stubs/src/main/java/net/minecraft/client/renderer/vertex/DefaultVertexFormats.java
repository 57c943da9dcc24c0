// Stand-in for the Minecraft client (host program): the vertex layouts the game draws with.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** POSITION */
    public static final VertexFormat field_181705_e = new VertexFormat("position");
}
