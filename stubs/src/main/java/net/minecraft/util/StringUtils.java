// Stand-in for the Minecraft client (host program, not served by any registry): text helpers.
package net.minecraft.util;

public class StringUtils {
    /** stripControlCodes: the text without its formatting codes. */
    public static String func_76338_a(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }
}
