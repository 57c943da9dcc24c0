// Stand-in for the Minecraft client (host program, not served by any registry): binds textures, here by
// keeping the name of the one bound (no images are loaded).
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private ResourceLocation bound;

    /** bindTexture */
    public void func_110577_a(ResourceLocation resource) {
        bound = resource;
    }

    /** The texture bound last. */
    public ResourceLocation bound() {
        return bound;
    }
}
