package app.chat;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import app.ui.buttons.ChatButtonType;
import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommand;

/**
 * Owner of the chat command bodies: what they share (the game, the number format and the block
 * path finder).
 */
public class pendingEntities {
    private final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    private BlockPathFinder finder;

    static Minecraft getMinecraft(pendingEntities owner) {
        return Minecraft.func_71410_x();
    }

    static NumberFormat numberFormat(pendingEntities owner) {
        return owner.numberFormat;
    }

    /**
     * The owner's one finder, made on first use.
     */
    static BlockPathFinder createFinder(pendingEntities owner) {
        if (owner.finder == null) {
            owner.finder = new BlockPathFinder();
        }
        return owner.finder;
    }

    /**
     * Settings changed: the stats are written out at once.
     */
    static void refresh(pendingEntities owner) {
        app.config.store.ConfigFile.instance.save();
    }

    /**
     * The chat commands, each body under the command wrapper, by the body's name; each is built when its
     * job is called. Their names stand in the wrapper's stripped table, so none is known here: each goes
     * by "".
     */
    public static Map<String, Callable<ICommand>> commands() {
        pendingEntities owner = new pendingEntities();
        Map<String, Callable<ICommand>> commands = new LinkedHashMap<>();
        commands.put("ChatCommand", () -> new BookPageCodec("", new ChatCommand(owner)));
        commands.put("ChatListCommand", () -> new BookPageCodec("", new ChatListCommand(owner)));
        commands.put("ChatToggleCommand", () -> new BookPageCodec("", new ChatToggleCommand(owner)));
        commands.put("IgnoreCommand", () -> new BookPageCodec("", new IgnoreCommand(owner)));
        commands.put("SkullGiveCommand", () -> new BookPageCodec("", new SkullGiveCommand(owner)));
        commands.put("ParentScreen", () -> new BookPageCodec("", new ParentScreen(owner)));
        commands.put("ScoreBonusCommand", () -> new BookPageCodec("", new ScoreBonusCommand(owner)));
        commands.put("TimedLabel", () -> new BookPageCodec("", new TimedLabel(owner)));
        commands.put("ArmorDyeCommand", () -> new BookPageCodec("", new ArmorDyeCommand(owner)));
        for (ChatButtonType type : ChatButtonType.values()) {
            commands.put("ChatButtonCommand " + type.getName(), () -> new ChatButtonCommand(type));
        }
        return commands;
    }
}
