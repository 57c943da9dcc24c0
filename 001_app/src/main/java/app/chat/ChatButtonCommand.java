/*
 * Builds a BookPageCodec from a chat button type's name and a widget for it.
 */
package app.chat;

import app.ui.buttons.ChatButtonType;

public class ChatButtonCommand extends BookPageCodec {
   public ChatButtonCommand(ChatButtonType type) {
      super(type.getName(), type.getName(), new ChatButtonWidget(type), false);
   }
}
