// Stand-in for the Minecraft client (host program): the game's own resources, read from the class path
// under assets/DOMAIN/PATH.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public class DefaultResourcePack {
    /** getInputStream */
    public InputStream func_110590_a(ResourceLocation location) throws IOException {
        String path = "/assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        InputStream in = DefaultResourcePack.class.getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException(location.toString());
        }
        return in;
    }
}
