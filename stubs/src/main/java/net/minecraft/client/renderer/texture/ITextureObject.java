// Stand-in for the Minecraft client (host program): a loaded texture.
package net.minecraft.client.renderer.texture;

public interface ITextureObject {
}
