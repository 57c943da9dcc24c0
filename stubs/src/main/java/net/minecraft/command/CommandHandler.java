// Stand-in for the Minecraft client (host program): finds a typed command by name or alias and runs it.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

/**
 * Runs a typed line much as Minecraft's handler does, but it answers in fixed English text rather
 * than translated messages and resolves no player selectors.
 */
public class CommandHandler {
    private final Map<String, ICommand> commandMap = new HashMap<>();
    private final Set<ICommand> commandSet = new HashSet<>();

    /** executeCommand: 0 when no command has the typed name, else 1 (a failure is told to the sender). */
    public int func_71556_a(ICommandSender sender, String rawCommand) {
        rawCommand = rawCommand.trim();
        if (rawCommand.startsWith("/")) {
            rawCommand = rawCommand.substring(1);
        }
        String[] words = rawCommand.split(" ");
        String name = words[0];
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        ICommand command = commandMap.get(name);
        // Unlike Minecraft, this stub sends no chat message for an unknown name.
        if (command == null) {
            return 0;
        }
        if (!command.func_71519_b(sender)) {
            sender.func_145747_a(red("You do not have permission to use this command."));
            return 1;
        }
        try {
            command.func_71515_b(sender, args);
            return 1;
        } catch (WrongUsageException e) {
            sender.func_145747_a(red("Usage: " + e.getMessage()));
        } catch (CommandException e) {
            sender.func_145747_a(red(e.getMessage()));
        } catch (Throwable t) {
            sender.func_145747_a(red("An unknown error occurred while attempting to perform this command"));
            t.printStackTrace();
        }
        // Minecraft counts only successful runs, so a refused or failed command gives 0 there, but
        // here it gives 1.
        return 1;
    }

    private static ChatComponentText red(String text) {
        ChatComponentText c = new ChatComponentText(String.valueOf(text));
        c.func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.RED));
        return c;
    }

    /** registerCommand: under its name and each alias not taken yet. */
    public ICommand func_71560_a(ICommand command) {
        commandMap.put(command.func_71517_b(), command);
        commandSet.add(command);
        if (command.func_71514_a() != null) {
            for (String alias : command.func_71514_a()) {
                commandMap.putIfAbsent(alias, command);
            }
        }
        return command;
    }

    /** getCommands */
    public Map<String, ICommand> func_71555_a() {
        return commandMap;
    }
}
