package app.client.ui;

/**
 * Colours an item's name can ask for. The part ships none.
 */
public enum ItemColor {
    ;

    /** The colour of that name, or null. */
    public static ItemColor value(String name) {
        for (ItemColor color : values()) {
            if (color.name().equalsIgnoreCase(name)) {
                return color;
            }
        }
        return null;
    }
}
