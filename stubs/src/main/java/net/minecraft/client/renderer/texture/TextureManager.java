// Stand-in for the Minecraft client (host program): binds textures by location, loading each from the
// game's resources the first time; one that is not there is the missing texture.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.DefaultResourcePack;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, ITextureObject> textures = new HashMap<>();
    private final DefaultResourcePack pack;
    private ResourceLocation bound;

    public TextureManager(DefaultResourcePack pack) {
        this.pack = pack;
    }

    /** bindTexture */
    public void func_110577_a(ResourceLocation location) {
        if (!textures.containsKey(location)) {
            ITextureObject texture;
            try (InputStream in = pack.func_110590_a(location)) {
                texture = new DynamicTexture();
            } catch (IOException e) {
                texture = TextureUtil.field_111001_a;
            }
            textures.put(location, texture);
        }
        bound = location;
    }

    /** getTexture */
    public ITextureObject func_110581_b(ResourceLocation location) {
        return textures.get(location);
    }
}
