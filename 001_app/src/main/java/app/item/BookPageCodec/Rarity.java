package app.item.BookPageCodec;

/**
 * Item rarities, each with the colour its name is shown in.
 */
public enum Rarity {
    COMMON(0xFFFFFF),
    UNCOMMON(0x55FF55),
    RARE(0x5555FF),
    EPIC(0xAA00AA),
    LEGENDARY(0xFFAA00),
    MYTHIC(0xFF55FF);

    private final int color;

    Rarity(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
