package mod.gui.entries;

/**
 * Told when the entry editor saved its entry.
 */
public interface SaveCallback {
    void onSaved();
}
