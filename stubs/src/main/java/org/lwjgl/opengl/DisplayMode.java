// Stand-in for LWJGL 2 (a renderer layer of the host, needs native files and an OpenGL context these
// machines lack): a screen size.
package org.lwjgl.opengl;

public final class DisplayMode {
    private final int width;
    private final int height;

    public DisplayMode(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + " x " + height;
    }
}
