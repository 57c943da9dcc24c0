// Stand-in for the Minecraft client (host program): the drawing helpers of screens and buttons.
// Shapes and textures draw nothing here; text goes through the font renderer, which prints it.
package net.minecraft.client.gui;

public class Gui {
    /** drawRect */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }

    /** drawModalRectWithCustomSizedTexture */
    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
    }

    /** drawGradientRect */
    protected void func_73733_a(int left, int top, int right, int bottom, int startColor, int endColor) {
    }

    /** drawCenteredString */
    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, (float) (x - font.func_78256_a(text) / 2), (float) y, color);
    }

    /** drawString */
    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, (float) x, (float) y, color);
    }

    /** drawTexturedModalRect */
    public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height) {
    }
}
