// Stand-in for the Minecraft client (host program, not served by any registry): GL calls beyond GL 1.1,
// keeping the texture unit and blend factors set and drawing nothing.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

public class OpenGlHelper {
    /** GL_TEXTURE0 and GL_TEXTURE1 */
    public static int field_77478_a = 33984;
    public static int field_77476_b = 33985;

    private static int activeTexture = field_77478_a;
    private static final int[] blendFunc = {GL11.GL_ONE, GL11.GL_ZERO, GL11.GL_ONE, GL11.GL_ZERO};

    /** setActiveTexture */
    public static void func_77473_a(int texture) {
        activeTexture = texture;
    }

    /** glBlendFunc: colour and alpha factors apart. */
    public static void func_148821_a(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
        blendFunc[0] = srcFactor;
        blendFunc[1] = dstFactor;
        blendFunc[2] = srcFactorAlpha;
        blendFunc[3] = dstFactorAlpha;
    }

    /** The texture unit in use. */
    public static int activeTexture() {
        return activeTexture;
    }
}
