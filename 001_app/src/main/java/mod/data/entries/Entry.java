package mod.data.entries;

/**
 * A named entry with one value, as the entry editor edits it.
 */
public class Entry {
    private String key;
    private String value;

    public Entry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The entry as one item of an export line: its key and value joined by '|'.
     */
    public String getOwnerName() {
        return key + "|" + value;
    }

    /**
     * The entry an export item stands for, or null when the text is not one.
     */
    public static Entry findEntry(String text) {
        int bar = text.indexOf('|');
        if (bar < 0) {
            return null;
        }
        return new Entry(text.substring(0, bar).trim(), text.substring(bar + 1).trim());
    }
}
