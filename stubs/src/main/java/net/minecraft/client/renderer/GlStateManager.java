// Stand-in for the Minecraft client (host program, not served by any registry): the GL state helper. Each
// call goes to the GL layer, which keeps the state and draws nothing.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

/**
 * Most methods here pass each call straight to GL11 or OpenGlHelper, unlike Minecraft's class,
 * which caches every state and skips calls that change nothing.
 */
public class GlStateManager {
    /** GL_RESCALE_NORMAL, GL_COLOR_MATERIAL */
    private static final int RESCALE_NORMAL = 32826;
    private static final int COLOR_MATERIAL = 2903;

    private static final boolean[] colorMask = {true, true, true, true};
    private static boolean depthMask = true;

    /** pushMatrix */
    public static void func_179094_E() {
        GL11.glPushMatrix();
    }

    /** popMatrix */
    public static void func_179121_F() {
        GL11.glPopMatrix();
    }

    /** translate */
    public static void func_179109_b(float x, float y, float z) {
        GL11.glTranslatef(x, y, z);
    }

    /** translate */
    public static void func_179137_b(double x, double y, double z) {
        GL11.glTranslated(x, y, z);
    }

    /** scale */
    public static void func_179152_a(float x, float y, float z) {
        GL11.glScalef(x, y, z);
    }

    /** scale */
    public static void func_179139_a(double x, double y, double z) {
        GL11.glScaled(x, y, z);
    }

    /** rotate */
    public static void func_179114_b(float angle, float x, float y, float z) {
        GL11.glRotatef(angle, x, y, z);
    }

    /** color */
    public static void func_179131_c(float red, float green, float blue, float alpha) {
        GL11.glColor4f(red, green, blue, alpha);
    }

    /** colorMask */
    public static void func_179135_a(boolean red, boolean green, boolean blue, boolean alpha) {
        // Minecraft also calls glColorMask here, but this stub only records the flags, so the GL
        // state never changes.
        colorMask[0] = red;
        colorMask[1] = green;
        colorMask[2] = blue;
        colorMask[3] = alpha;
    }

    /** depthMask */
    public static void func_179132_a(boolean flag) {
        depthMask = flag;
        GL11.glDepthMask(flag);
    }

    /** blendFunc */
    public static void func_179112_b(int srcFactor, int dstFactor) {
        GL11.glBlendFunc(srcFactor, dstFactor);
    }

    /** tryBlendFuncSeparate */
    public static void func_179120_a(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
        OpenGlHelper.func_148821_a(srcFactor, dstFactor, srcFactorAlpha, dstFactorAlpha);
    }

    /** setActiveTexture */
    public static void func_179138_g(int texture) {
        OpenGlHelper.func_77473_a(texture);
    }

    /** enableAlpha */
    public static void func_179141_d() {
        GL11.glEnable(GL11.GL_ALPHA_TEST);
    }

    /** disableAlpha */
    public static void func_179118_c() {
        GL11.glDisable(GL11.GL_ALPHA_TEST);
    }

    /** enableBlend */
    public static void func_179147_l() {
        GL11.glEnable(GL11.GL_BLEND);
    }

    /** disableBlend */
    public static void func_179084_k() {
        GL11.glDisable(GL11.GL_BLEND);
    }

    /** disableCull */
    public static void func_179129_p() {
        GL11.glDisable(GL11.GL_CULL_FACE);
    }

    /** enableDepth */
    public static void func_179126_j() {
        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }

    /** disableDepth */
    public static void func_179097_i() {
        GL11.glDisable(GL11.GL_DEPTH_TEST);
    }

    /** enableLighting */
    public static void func_179145_e() {
        GL11.glEnable(GL11.GL_LIGHTING);
    }

    /** disableLighting */
    public static void func_179140_f() {
        GL11.glDisable(GL11.GL_LIGHTING);
    }

    /** enableRescaleNormal */
    public static void func_179091_B() {
        GL11.glEnable(RESCALE_NORMAL);
    }

    /** disableRescaleNormal */
    public static void func_179101_C() {
        GL11.glDisable(RESCALE_NORMAL);
    }

    /** enableTexture2D */
    public static void func_179098_w() {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /** disableTexture2D */
    public static void func_179090_x() {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    /** enableColorMaterial */
    public static void func_179142_g() {
        GL11.glEnable(COLOR_MATERIAL);
    }

    /** disableColorMaterial */
    public static void func_179119_h() {
        GL11.glDisable(COLOR_MATERIAL);
    }

    /** tryBlendFuncSeparate: the colour factors are kept; the GL stand-in holds no separate alpha factors. */
    public static void func_187428_a(SourceFactor srcFactor, DestFactor dstFactor, SourceFactor srcFactorAlpha, DestFactor dstFactorAlpha) {
        GL11.glBlendFunc(srcFactor.factor, dstFactor.factor);
    }

    /**
     * Only two of Minecraft's source factors are defined here.
     */
    public enum SourceFactor {
        ONE(GL11.GL_ONE),
        SRC_ALPHA(GL11.GL_SRC_ALPHA);

        public final int factor;

        SourceFactor(int factor) {
            this.factor = factor;
        }
    }

    /**
     * Only two of Minecraft's destination factors are defined here.
     */
    public enum DestFactor {
        ONE_MINUS_SRC_ALPHA(GL11.GL_ONE_MINUS_SRC_ALPHA),
        ZERO(GL11.GL_ZERO);

        public final int factor;

        DestFactor(int factor) {
            this.factor = factor;
        }
    }
}
