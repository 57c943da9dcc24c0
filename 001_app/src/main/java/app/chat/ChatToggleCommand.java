/*
 * Flips the chat manager's button-state setting on each run, ignoring sender and arguments; the
 * owner is only stored.
 */
package app.chat;

import app.core.chat.ChatManager;
import net.minecraft.command.ICommandSender;

class ChatToggleCommand extends BaseCommand {
   final pendingEntities owner;

   ChatToggleCommand(pendingEntities owner) {
      this.owner = owner;
   }

   @Override
   public void execute(ICommandSender sender, String[] args) {
      ChatManager.getInstance().getSettings().getButtonState().toggle();
   }
}
