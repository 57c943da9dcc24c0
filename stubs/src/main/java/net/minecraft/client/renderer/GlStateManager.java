// Stand-in for the Minecraft client (host program): the GL state cache. Each call goes to the GL stand-in,
// which keeps the state and draws nothing.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

public class GlStateManager {
    /** pushMatrix */
    public static void func_179094_E() {
        GL11.glPushMatrix();
    }

    /** popMatrix */
    public static void func_179121_F() {
        GL11.glPopMatrix();
    }

    /** enableBlend */
    public static void func_179147_l() {
        GL11.glEnable(GL11.GL_BLEND);
    }

    /** disableBlend */
    public static void func_179084_k() {
        GL11.glDisable(GL11.GL_BLEND);
    }

    /** enableTexture2D */
    public static void func_179098_w() {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /** disableTexture2D */
    public static void func_179090_x() {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    /** tryBlendFuncSeparate: the colour factors are kept; the GL stand-in holds no separate alpha factors. */
    public static void func_187428_a(SourceFactor srcFactor, DestFactor dstFactor, SourceFactor srcFactorAlpha, DestFactor dstFactorAlpha) {
        GL11.glBlendFunc(srcFactor.factor, dstFactor.factor);
    }

    /** color */
    public static void func_179131_c(float red, float green, float blue, float alpha) {
        GL11.glColor4f(red, green, blue, alpha);
    }

    public enum SourceFactor {
        ONE(GL11.GL_ONE),
        SRC_ALPHA(GL11.GL_SRC_ALPHA);

        public final int factor;

        SourceFactor(int factor) {
            this.factor = factor;
        }
    }

    public enum DestFactor {
        ONE_MINUS_SRC_ALPHA(GL11.GL_ONE_MINUS_SRC_ALPHA),
        ZERO(GL11.GL_ZERO);

        public final int factor;

        DestFactor(int factor) {
            this.factor = factor;
        }
    }
}
