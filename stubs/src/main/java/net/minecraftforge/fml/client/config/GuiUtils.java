// Stand-in for Forge (host program, not served by any registry): drawing helpers of Forge's GUIs; shapes
// draw nothing here.
package net.minecraftforge.fml.client.config;

public class GuiUtils {
    /** A rectangle shaded from the top colour to the bottom colour, at the depth given. */
    public static void drawGradientRect(int zLevel, int left, int top, int right, int bottom, int startColor, int endColor) {
    }
}
