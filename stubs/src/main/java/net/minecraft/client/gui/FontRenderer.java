// Stand-in for the Minecraft client (host program): a font renderer that prints the text it is asked to
// draw (formatting codes taken out), one line each, and measures 6 pixels a character.
package net.minecraft.client.gui;

import net.minecraft.util.ResourceLocation;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.Minecraft;
import java.io.InputStream;
import java.io.IOException;
import java.io.PrintStream;

public class FontRenderer {
    /** Where drawn text goes; the launcher's console. */
    public static PrintStream out = System.out;

    public int field_78288_b = 9;

    public static String stripFormatting(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    /** drawString(String, float, float, int, boolean) */
    public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        out.println("[draw] " + stripFormatting(text));
        return (int) x + func_78256_a(text) + (dropShadow ? 1 : 0);
    }

    /** drawString */
    public int func_78276_b(String text, int x, int y, int color) {
        return func_175065_a(text, (float) x, (float) y, color, false);
    }

    /** drawStringWithShadow */
    public int func_175063_a(String text, float x, float y, int color) {
        return func_175065_a(text, x, y, color, true);
    }

    /** getStringWidth */
    public int func_78256_a(String text) {
        return text == null ? 0 : stripFormatting(text).length() * 6;
    }

    // 1.8.9 members used by 007_XiaoShadiao: a font renderer on its own font texture
    protected final ResourceLocation field_111273_g;

    public FontRenderer() {
        this(null, new ResourceLocation("textures/font/ascii.png"), null, false);
    }

    public FontRenderer(GameSettings settings, ResourceLocation location, TextureManager textureManager, boolean unicode) {
        field_111273_g = location;
    }

    /** onResourceManagerReload: reads the font texture again (through the two hooks below). */
    public void func_110549_a(IResourceManager manager) {
        bindTexture(field_111273_g);
        try (InputStream in = getResourceInputStream(field_111273_g)) {
            // the stand-in measures every character alike, so the texture's content is not read
        } catch (IOException e) {
            // no such texture: the widths stay as they are
        }
    }

    /** Forge's hook: binds a texture of the font. */
    protected void bindTexture(ResourceLocation location) {
    }

    /** Forge's hook: opens a resource of the font. */
    protected InputStream getResourceInputStream(ResourceLocation location) throws IOException {
        return Minecraft.func_71410_x().field_110450_ap.func_110590_a(location);
    }
}
