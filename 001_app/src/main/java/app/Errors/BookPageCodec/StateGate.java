package app.Errors.BookPageCodec;

/**
 * Crops of the farming skill.
 */
public enum StateGate {
    CANE,
    COCO,
    MELON,
    WHEAT,
    CACTUS,
    CARROT,
    POTATO,
    PUMPKIN,
    WART
}
