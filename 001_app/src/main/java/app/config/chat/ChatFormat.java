package app.config.chat;

/**
 * The text put before the part's own chat lines.
 */
public class ChatFormat {
    private static final ChatFormat INSTANCE = new ChatFormat();

    private final String prefix = "";

    public static ChatFormat getInstance() {
        return INSTANCE;
    }

    public String getPrefix() {
        return prefix;
    }
}
