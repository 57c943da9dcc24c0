package app.core.stats;

import java.util.Map;

/**
 * The summary of a stats lookup: its headline and its labelled values.
 */
public class BookRecord {
    private final String message;
    private final Map<String, String> entries;

    public BookRecord(String message, Map<String, String> entries) {
        this.message = message;
        this.entries = entries;
    }

    public String message() {
        return message;
    }

    public Map<String, String> entries() {
        return entries;
    }
}
