package client.gui.render;

/**
 * Flags read by the render helpers: non-null keeps their normal path.
 */
class ItemUtils {
    private static int[] flags = new int[1];

    static int[] getFlags() {
        return flags;
    }

    static void setFlags(int[] value) {
        flags = value;
    }
}
