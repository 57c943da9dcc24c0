package app.config.chat;

public class ChatSettings {
    /** When set, the part's own chat lines skip ClientChatReceivedEvent and go straight to chat. */
    public static boolean skipChatEvents = false;
}
