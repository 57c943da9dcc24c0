/*
 * Runs a chat command that does nothing when Flags.value() is nonzero. When Settings.enabled is
 * false, it sends the static ButtonType text instead. Otherwise it takes a BlockPathFinder from
 * pendingEntities.createFinder for the owner and starts one unless it reports ready. It then
 * registers it on the Forge event bus.
 */
package app.chat;

import app.core.chat.Settings;
import net.minecraft.command.ICommandSender;
import net.minecraftforge.common.MinecraftForge;

class ChatCommand
extends BaseCommand {
    final pendingEntities owner;
    /**
     * Built once in the static block and sent as chat text when the command runs while settings
     * are disabled.
     */
    private static final String ButtonType;

    static {
        // Each character is XORed with 99 and a key that cycles every 7 characters
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int key;
            // Position i uses key i % 7, so positions 0, 7 and 14 share key 55.
            switch (i % 7) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 87;
                    break;
                case 4:
                    key = 67;
                    break;
                case 5:
                    key = 78;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (99 ^ key));
            i++;
        } while (i < chars.length);
        // Interning makes the built string share the pooled instance of any equal string.
        ButtonType = new String(chars).intern();
    }

    ChatCommand(pendingEntities pendingEntities) {
        this.owner = pendingEntities;
    }

    @Override
    public void execute(ICommandSender iCommandSender, String[] arrstring) {
        int flag = Flags.value();
        if (flag != 0) return;
        boolean bl = Settings.enabled;
        if (!bl) {
            app.Errors.BookPageCodec.pendingEntities.sendText(ButtonType);
            return;
        }
        BlockPathFinder finder = pendingEntities.createFinder(this.owner);
        // A finder that already reports ready ends the command, so no second start or registration
        // happens.
        if (finder.isReady()) return;
        // Each step asks createFinder again rather than reusing the local variable.
        finder = pendingEntities.createFinder(this.owner);
        finder.start();
        // Registering on MinecraftForge.EVENT_BUS lets Forge deliver events to the finder's
        // subscribed handlers.
        MinecraftForge.EVENT_BUS.register(pendingEntities.createFinder(this.owner));
    }
}
