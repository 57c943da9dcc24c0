package me.dev.legacy.util;

import java.awt.Font;
import java.awt.font.FontRenderContext;

import net.minecraft.client.Minecraft;

/**
 * The mod's own font: text measured with a desktop font. The glyphs go through the game's font renderer,
 * placed by these metrics.
 */
public class CustomFont {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private final Font font;

    public CustomFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }

    /** Draws the text with its shadow; returns the x where it ends. */
    public float drawStringWithShadow(String text, double x, double y, int color) {
        Minecraft.func_71410_x().field_71466_p.func_175063_a(text, (float) x, (float) y, color);
        return (float) x + getStringWidth(text);
    }

    public int getStringWidth(String text) {
        return (int) Math.ceil(font.getStringBounds(text, CONTEXT).getWidth());
    }

    public int getHeight() {
        return (int) Math.ceil(font.getLineMetrics("A", CONTEXT).getHeight());
    }
}
