// Stand-in for the Minecraft client (host program): a texture made in memory.
package net.minecraft.client.renderer.texture;

public class DynamicTexture implements ITextureObject {
}
