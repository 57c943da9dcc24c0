/*
 * Holds one shared settings object for the chat buttons. The single instance returns one
 * ChatSettings, which returns one ButtonState whose flag starts shown and flips on each toggle, so
 * every caller reads and changes the same flag.
 */
package app.core.chat;

/**
 * The chat buttons' settings: whether the buttons show.
 */
public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();

    private final ChatSettings settings = new ChatSettings();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public ChatSettings getSettings() {
        return settings;
    }

    public static class ChatSettings {
        private final ButtonState buttonState = new ButtonState();

        public ButtonState getButtonState() {
            return buttonState;
        }
    }

    public static class ButtonState {
        private boolean shown = true;

        public boolean isShown() {
            return shown;
        }

        public void toggle() {
            shown = !shown;
        }
    }
}
