package app.ui;

import net.minecraft.util.ResourceLocation;

/**
 * The background art of the book screen.
 */
class BackgroundTexture {
    private static final ResourceLocation TEXTURE = new ResourceLocation("app", "textures/gui/book.png");

    static ResourceLocation getTextureIds() {
        return TEXTURE;
    }
}
