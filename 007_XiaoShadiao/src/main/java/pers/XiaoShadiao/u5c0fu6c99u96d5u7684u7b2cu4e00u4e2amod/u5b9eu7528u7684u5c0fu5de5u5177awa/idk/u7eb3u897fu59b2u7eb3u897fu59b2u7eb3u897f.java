/*
 * Draws simple shapes and text with immediate-mode OpenGL, both on the HUD and in the world. Most
 * 2D shapes run through begin and end, which turn blending on and texturing off around one glBegin
 * batch and reset the colour to white afterwards. drawImage, drawBox and drawText set their own
 * state instead. An instance must be on the event bus so that onOverlay keeps the scaled screen
 * size current.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;

/** Drawing helpers: rectangles, gradients, lines, circles, images, boxes in the world, text over a block. */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {
    /** The screen's scaled size, brought up to date each frame. */
    public static ScaledResolution 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = new ScaledResolution(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc);

    /**
     * Refreshes only on the Pre event of type ALL, which comes before any element is drawn, so
     * drawing code in the same frame already sees a resize or GUI-scale change.
     */
    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Pre event) {
        if (event.type == RenderGameOverlayEvent.ElementType.ALL) {
            怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = new ScaledResolution(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc);
        }
    }

    /** The scaled screen width. */
    public static int getScaledWidth() {
        // Reads the size stored by the last refresh; before the first refresh it is the size
        // computed at class load.
        return 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.func_78326_a();
    }

    private static void color(int argb) {
        // Unpacks the ARGB bytes into 0..1 floats; for example, 0x80FF0000 gives red 1, green 0,
        // blue 0 and alpha 128/255, about 0.5. The alpha uses >>> so that a high byte of 0x80 or
        // more stays positive instead of going negative.
        GL11.glColor4f((argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F, (argb >>> 24) / 255.0F);
    }

    private static void begin(int mode) {
        // Each call must be matched by end, which closes glBegin and pops this matrix; between
        // them, only vertex and colour calls are valid GL.
        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_BLEND);
        // Texturing is off so the vertices take plain colours.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glBegin(mode);
    }

    private static void end() {
        // Leaves blending off and texturing on, whatever they were before, and the colour white so
        // that later drawing is not tinted.
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** A gradient from the top colour to the bottom one. */
    public static void drawGradientTopToBottom(double left, double top, double right, double bottom, int topColor, int bottomColor) {
        begin(GL11.GL_QUADS);
        // Each vertex takes the colour last set, so the two top corners get topColor and the two
        // bottom corners get bottomColor.
        color(topColor);
        GL11.glVertex2d(right, top);
        GL11.glVertex2d(left, top);
        color(bottomColor);
        GL11.glVertex2d(left, bottom);
        GL11.glVertex2d(right, bottom);
        end();
    }

    public static void drawGradientTopToBottom(int left, int top, int right, int bottom, int topColor, int bottomColor) {
        drawGradientTopToBottom((double) left, (double) top, (double) right, (double) bottom, topColor, bottomColor);
    }

    /** A gradient from the left colour to the right one. */
    public static void drawGradientLeftToRight(int left, int top, int right, int bottom, int leftColor, int rightColor) {
        begin(GL11.GL_QUADS);
        // Right corners take rightColor and left ones leftColor, so the colour is set again before
        // the bottom-right vertex.
        color(rightColor);
        GL11.glVertex2d(right, top);
        color(leftColor);
        GL11.glVertex2d(left, top);
        GL11.glVertex2d(left, bottom);
        color(rightColor);
        GL11.glVertex2d(right, bottom);
        end();
    }

    /** A white line. */
    public static void drawLine(float x1, float y1, float x2, float y2) {
        drawLine(x1, y1, x2, y2, 1.0F, 1.0F, 1.0F);
    }

    /** A line in the colour (components 0..1). */
    public static void drawLine(float x1, float y1, float x2, float y2, float red, float green, float blue) {
        begin(GL11.GL_LINES);
        // Opacity is fixed at full; only the three colour components vary.
        GL11.glColor4f(red, green, blue, 1.0F);
        GL11.glVertex2f(x1, y1);
        GL11.glVertex2f(x2, y2);
        end();
    }

    /** A rectangle in the colour (components 0..255). */
    public static void drawRect(float left, float top, float right, float bottom, int red, int green, int blue, int alpha) {
        // Packs the components, each masked to 0..255, into ARGB; for example, red 255, green 128,
        // blue 0, alpha 255 gives 0xFFFF8000, and a value of 256 wraps to 0.
        drawRect(left, top, right, bottom, (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255);
    }

    /** A rectangle in the colour (ARGB). */
    public static void drawRect(float left, float top, float right, float bottom, int argb) {
        // A flat rectangle is drawn as a gradient with the same colour at top and bottom.
        drawGradientTopToBottom((double) left, top, right, bottom, argb, argb);
    }

    /** An arc of a circle from one angle to the other (degrees), filled. */
    public static void drawArc(float x, float y, int startAngle, int endAngle, float radius, int argb) {
        begin(GL11.GL_TRIANGLE_FAN);
        color(argb);
        // The centre is the fan's first vertex, so each rim point forms a triangle with it and the
        // previous rim point.
        GL11.glVertex2f(x, y);
        // Steps by 10 degrees: 0 to 90 gives rim points at 0, 10, ..., 90. An end not on that
        // grid, such as 95, stops at 90, and a start beyond the end leaves only the centre, so
        // nothing is drawn.
        for (int a = startAngle; a <= endAngle; a += 10) {
            // Sine feeds x and cosine feeds y, so 0 degrees points along +y, which is down on
            // screen, and larger angles turn towards +x.
            GL11.glVertex2d(x + Math.sin(Math.toRadians(a)) * radius, y + Math.cos(Math.toRadians(a)) * radius);
        }
        end();
    }

    /** An image stretched over the rectangle. */
    public static void drawImage(ResourceLocation image, int x, int y, float width, float height, float alpha) {
        // Binds the image through the client's texture manager; unlike begin, this leaves
        // texturing as the caller had it.
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.func_110434_K().func_110577_a(image);
        GL11.glEnable(GL11.GL_BLEND);
        // White with the given alpha, so the image's own colours are kept and only its opacity
        // scales.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
        GL11.glBegin(GL11.GL_QUADS);
        // Texture coordinates 0..1 map the whole image onto the rectangle, with the image's
        // top-left at (x, y).
        GL11.glTexCoord2f(1.0F, 0.0F);
        GL11.glVertex2f(x + width, y);
        GL11.glTexCoord2f(0.0F, 0.0F);
        GL11.glVertex2f(x, y);
        GL11.glTexCoord2f(0.0F, 1.0F);
        GL11.glVertex2f(x, y + height);
        GL11.glTexCoord2f(1.0F, 1.0F);
        GL11.glVertex2f(x + width, y + height);
        GL11.glEnd();
        // No matrix push happens here, and the colour is reset to white afterwards.
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** A box in the world (relative to the viewer): its edges, and its faces when filled; glowing draws it through walls. */
    public static void drawBox(AxisAlignedBB box, float red, float green, float blue, float alpha, boolean filled, boolean glowing) {
        if (glowing) {
            // Without the depth test the box shows through blocks; the test is switched back on at
            // the end, even if it was off before the call.
            GL11.glDisable(GL11.GL_DEPTH_TEST);
        }
        GL11.glColor4f(red, green, blue, alpha);
        double[][] corners = new double[8][];
        for (int i = 0; i < 8; i++) {
            // Bit 1 of i picks between the box's two x bounds, bit 2 between the two y bounds and
            // bit 4 between the two z bounds, so corner 0 is all-low and corner 7 all-high.
            corners[i] = new double[] {(i & 1) == 0 ? box.field_72340_a : box.field_72336_d,
                (i & 2) == 0 ? box.field_72338_b : box.field_72337_e, (i & 4) == 0 ? box.field_72339_c : box.field_72334_f};
        }
        GL11.glBegin(GL11.GL_LINES);
        for (int i = 0; i < 8; i++) {
            for (int bit = 1; bit < 8; bit <<= 1) {
                // Each edge joins two corners that differ in one bit. Drawing it only from the
                // corner lacking that bit draws each of the 12 edges once: corner 0 gives 0-1, 0-2
                // and 0-4, while corner 3 gives only 3-7.
                if ((i & bit) == 0) {
                    GL11.glVertex3d(corners[i][0], corners[i][1], corners[i][2]);
                    GL11.glVertex3d(corners[i | bit][0], corners[i | bit][1], corners[i | bit][2]);
                }
            }
        }
        GL11.glEnd();
        if (filled) {
            // Faces are a quarter as opaque as the edges; for example, alpha 0.8 gives 0.2.
            GL11.glColor4f(red, green, blue, alpha / 4);
            GL11.glBegin(GL11.GL_QUADS);
            // Each list walks round one face in order, so the quad is not twisted; for example,
            // 0,1,3,2 is the low-z face. The six lists cover the low and high z, y and x faces.
            int[][] faces = {{0, 1, 3, 2}, {4, 5, 7, 6}, {0, 1, 5, 4}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 3, 7, 5}};
            for (int[] face : faces) {
                for (int c : face) {
                    GL11.glVertex3d(corners[c][0], corners[c][1], corners[c][2]);
                }
            }
            GL11.glEnd();
        }
        if (glowing) {
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public static void drawBox(AxisAlignedBB box, float red, float green, float blue, float alpha, boolean filled) {
        drawBox(box, red, green, blue, alpha, filled, false);
    }

    /** Text over the block, at its place in the world and turned to the viewer. */
    public static void drawText(String text, BlockPos pos, float partialTicks) {
        Minecraft mc = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc;
        RenderManager view = mc.func_175598_ae();
        GL11.glPushMatrix();
        // Moves to the block's centre minus the view's position, since world drawing works
        // relative to the viewer.
        GL11.glTranslated(pos.func_177958_n() + 0.5 - view.field_78730_l, pos.func_177956_o() + 0.5 - view.field_78731_m, pos.func_177952_p() + 0.5 - view.field_78728_n);
        // Undoing the view's yaw and then applying its pitch turns the text to face the viewer.
        GL11.glRotatef(-view.field_78735_i, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(view.field_78732_j, 1.0F, 0.0F, 0.0F);
        // The negative x and y scales flip the font's screen axes so the text reads upright and
        // left to right; a scale of 0.025 means 40 font pixels per block.
        GL11.glScalef(-0.025F, -0.025F, 0.025F);
        // Shifting left by half the text width centres it, using integer division (a width of 41
        // gives -20); the text is drawn in white with a shadow.
        mc.field_71466_p.func_175065_a(text, -mc.field_71466_p.func_78256_a(text) / 2, 0, 0xFFFFFFFF, true);
        GL11.glPopMatrix();
    }
}
