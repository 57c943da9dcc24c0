// Stand-in for the Minecraft client (host program, not served by any registry): text helpers.
package net.minecraft.util;

public class StringUtils {
    /** stripControlCodes: the text without its formatting codes. */
    public static String func_76338_a(String text) {
        return EnumChatFormatting.func_110646_a(text);
    }
}
