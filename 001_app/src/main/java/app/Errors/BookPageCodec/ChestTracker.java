package app.Errors.BookPageCodec;

/**
 * Item kinds told apart by the start of a lore line. The part ships no kinds.
 */
public enum ChestTracker {
    ;

    private final String prefix;

    ChestTracker(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
