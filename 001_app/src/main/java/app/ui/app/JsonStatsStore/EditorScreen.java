package app.ui.app.JsonStatsStore;

/**
 * The item editor: its button shows the chosen value and whether an entry is set.
 */
class EditorScreen {
    final ValueButton button = new ValueButton();

    static class ValueButton {
        int value;
        boolean enabled;
    }
}
