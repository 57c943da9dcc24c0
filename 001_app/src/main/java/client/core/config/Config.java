package client.core.config;

/**
 * How item rarities and highlights are drawn: the texture style numbers, the highlight colour
 * (ARGB) and the rarity background's opacity in percent.
 */
public class Config {
    public static int rarityStyle = 0;
    public static int highlightStyle = 0;
    public static int highlightColor = 0xFFFFFF00;
    public static int rarityOpacity = 75;
}
