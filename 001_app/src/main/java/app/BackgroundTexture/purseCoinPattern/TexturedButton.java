package app.BackgroundTexture.purseCoinPattern;

import java.util.List;

/**
 * The lore lines of the price list, sorted by price; null while no list is open.
 */
public class TexturedButton {
    public static List<String> sortedLines;
}
