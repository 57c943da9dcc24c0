/*
 * A single public switch, off by default, read and set directly.
 */
package app.items.app;

public class settings {
    public static boolean enabled = false;
}
