package app.BackgroundTexture.util;

public class ValueParser {
    /**
     * Reads a number as the game prints it, with grouping commas: "1,234.5" gives 1234.5.
     */
    public static double parse(String text) {
        return Double.parseDouble(text.replace(",", "").trim());
    }
}
