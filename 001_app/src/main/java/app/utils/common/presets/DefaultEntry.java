package app.utils.common.presets;

/**
 * Entries that come with the feature and are left out of exports. The part ships none.
 */
public enum DefaultEntry {
    ;

    private final String name;

    DefaultEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
