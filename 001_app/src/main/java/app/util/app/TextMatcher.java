package app.util.app;

public class TextMatcher {
    /**
     * True when the text contains one of the names.
     */
    public static boolean matches(String text, String[] names) {
        for (String name : names) {
            if (text.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
