// Stand-in for LWJGL 2 (a renderer layer of the host, needs native files and an OpenGL context these
// machines lack): the game window, which keeps its title and shows nothing.
package org.lwjgl.opengl;

public class Display {
    private static String title = "";

    public static void setTitle(String newTitle) {
        title = newTitle == null ? "" : newTitle;
    }

    public static String getTitle() {
        return title;
    }

    /** The mode of the desktop the window opens on. */
    public static DisplayMode getDesktopDisplayMode() {
        return new DisplayMode(1920, 1080);
    }
}
