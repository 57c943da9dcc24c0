// Stand-in for the Minecraft client (host program): the texture shown for one that is missing.
package net.minecraft.client.renderer.texture;

public class TextureUtil {
    public static final DynamicTexture field_111001_a = new DynamicTexture();
}
