package app.players;

import mod.data.entries.Entry;

/**
 * An entry as it is shown in the world; it is shown until it is hidden.
 */
public class PlayerEntry {
    private final Entry owner;
    private boolean online = true;
    private boolean visible = true;

    public PlayerEntry(Entry owner) {
        this.owner = owner;
    }

    public Entry getOwner() {
        return owner;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isVisible() {
        return visible;
    }
}
