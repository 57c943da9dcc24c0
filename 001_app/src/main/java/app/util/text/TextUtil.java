package app.util.text;

import net.minecraft.util.StringUtils;

public class TextUtil {
    /**
     * The text without its colour and format codes.
     */
    public static String strip(String text) {
        return StringUtils.func_76338_a(text);
    }
}
