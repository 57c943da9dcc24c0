package app.util.chat;

/**
 * A skull, by its name or texture, shown as the skin of a player.
 */
public class SkullEntry {
    private final String key;
    private final String player;

    public SkullEntry(String key, String player) {
        this.key = key;
        this.player = player;
    }

    /** The skull name this entry matches. */
    public String getName() {
        return key;
    }

    /** The skull texture this entry matches. */
    public String getTexture() {
        return key;
    }

    public String getPlayer() {
        return player;
    }
}
