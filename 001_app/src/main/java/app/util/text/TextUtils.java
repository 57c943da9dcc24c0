package app.util.text;

public class TextUtils {
    /**
     * The text cut to at most the given length: "12.3456" with 5 gives "12.34".
     */
    public static String format(String text, int length) {
        return text.length() > length ? text.substring(0, length) : text;
    }
}
