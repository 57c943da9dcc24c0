// Stand-in for LWJGL 2 (a renderer layer of the host, needs native files and an OpenGL context these
// machines lack): the game window, which keeps its title and size and shows nothing.
package org.lwjgl.opengl;

public class Display {
    private static String title = "";
    private static int width = 854;
    private static int height = 480;

    public static void setTitle(String newTitle) {
        title = newTitle == null ? "" : newTitle;
    }

    public static String getTitle() {
        return title;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    public static boolean isActive() {
        return true;
    }

    public static boolean isCreated() {
        return true;
    }

    public static boolean isVisible() {
        return true;
    }

    public static void update() {
    }

    /** The mode of the desktop the window opens on. */
    public static DisplayMode getDesktopDisplayMode() {
        return new DisplayMode(1920, 1080);
    }
}
