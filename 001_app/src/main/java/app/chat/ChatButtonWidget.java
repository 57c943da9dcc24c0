package app.chat;

import app.ui.buttons.ChatButtonType;
import net.minecraft.command.ICommandSender;

/**
 * Body of the command named after a chat button: it switches that button.
 */
class ChatButtonWidget extends BaseCommand {
    private final ChatButtonType type;

    ChatButtonWidget(ChatButtonType type) {
        this.type = type;
    }

    @Override
    public void execute(ICommandSender sender, String[] args) {
        type.toggle();
    }
}
