/*
 * One public static switch, on by default, read and set directly.
 */
package app.core.chat;

public class Settings {
    public static boolean enabled = true;
}
