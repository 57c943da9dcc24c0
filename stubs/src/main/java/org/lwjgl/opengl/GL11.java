// Stand-in for LWJGL 2 (a renderer of the host, needs native files and an OpenGL context these machines
// lack): the GL 1.1 calls keep their state (capabilities, matrix depth, colour, line width) and draw nothing.
package org.lwjgl.opengl;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps GL state in static fields shared by every caller, so it persists between calls, and needs
 * no context, unlike LWJGL, which throws when no OpenGL context is current.
 */
public class GL11 {
    public static final int GL_LINES = 1;
    public static final int GL_TRIANGLE_FAN = 6;
    public static final int GL_QUADS = 7;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_ONE = 1;
    public static final int GL_ZERO = 0;
    public static final int GL_CULL_FACE = 2884;
    public static final int GL_LINE_SMOOTH = 2848;
    public static final int GL_LIGHTING = 2896;
    public static final int GL_DEPTH_TEST = 2929;
    public static final int GL_ALPHA_TEST = 3008;
    public static final int GL_BLEND = 3042;
    public static final int GL_TEXTURE_2D = 3553;

    private static final Set<Integer> ENABLED = new HashSet<>();
    private static int matrixDepth;
    private static final float[] COLOR = {1, 1, 1, 1};
    private static float lineWidth = 1;

    public static void glEnable(int cap) {
        ENABLED.add(cap);
    }

    public static void glDisable(int cap) {
        ENABLED.remove(cap);
    }

    public static boolean glIsEnabled(int cap) {
        return ENABLED.contains(cap);
    }

    public static void glPushMatrix() {
        matrixDepth++;
    }

    /**
     * Popping an empty stack drives the depth below zero here, whereas OpenGL raises a
     * stack-underflow error and leaves the stack unchanged.
     */
    public static void glPopMatrix() {
        matrixDepth--;
    }

    /** The depth of the matrix stack. */
    public static int matrixDepth() {
        return matrixDepth;
    }

    public static void glColor4f(float r, float g, float b, float a) {
        COLOR[0] = r;
        COLOR[1] = g;
        COLOR[2] = b;
        COLOR[3] = a;
    }

    public static void glLineWidth(float width) {
        lineWidth = width;
    }

    public static float getLineWidth() {
        return lineWidth;
    }

    /**
     * The transform calls ignore their arguments here, while OpenGL multiplies them into the
     * current matrix.
     */
    public static void glTranslated(double x, double y, double z) {
    }

    public static void glTranslatef(float x, float y, float z) {
    }

    public static void glScaled(double x, double y, double z) {
    }

    public static void glScalef(float x, float y, float z) {
    }

    public static void glRotatef(float angle, float x, float y, float z) {
    }

    public static void glBegin(int mode) {
    }

    public static void glEnd() {
    }

    public static void glVertex2d(double x, double y) {
    }

    public static void glVertex2f(float x, float y) {
    }

    public static void glTexCoord2f(float s, float t) {
    }

    public static void glVertex3d(double x, double y, double z) {
    }

    public static void glBlendFunc(int sfactor, int dfactor) {
    }

    public static void glHint(int target, int mode) {
    }

    public static void glDepthMask(boolean flag) {
    }

    public static void glNormal3f(float x, float y, float z) {
    }

    public static void glTexEnvi(int target, int pname, int param) {
    }

    public static void glColor3d(double r, double g, double b) {
        glColor4f((float) r, (float) g, (float) b, 1);
    }

    public static void glLoadIdentity() {
    }

    public static void glPolygonOffset(float factor, float units) {
    }
}
