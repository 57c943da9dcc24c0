package app.Errors.BookPageCodec;

/**
 * The skills the level records and the tracker count.
 */
public enum AlroTia {
    COMBAT,
    MINING,
    ALCHEMY,
    TAMING,
    FARMING,
    FISHING,
    FORAGING,
    ENCHANTING,
    CATACOMBS
}
