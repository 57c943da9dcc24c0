package me.dev.legacy.manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mojang.realmsclient.gui.ChatFormatting;

import me.dev.legacy.features.command.Command;
import me.dev.legacy.features.command.commands.HistoryCommand;
import me.dev.legacy.features.command.commands.PrefixCommand;
import me.dev.legacy.features.command.commands.ReloadCommand;
import me.dev.legacy.features.command.commands.ReloadSoundCommand;
import me.dev.legacy.features.command.commands.UnloadCommand;

/** The chat commands and the prefix that marks a typed chat line as one of them. */
public class CommandManager {
    private final List<Command> commands = new ArrayList<>();
    private String prefix = ".";

    public CommandManager() {
        commands.add(new HistoryCommand());
        commands.add(new PrefixCommand());
        commands.add(new ReloadCommand());
        commands.add(new ReloadSoundCommand());
        commands.add(new UnloadCommand());
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public List<Command> getCommands() {
        return commands;
    }

    /** The command of that name (any case), or null. */
    public Command getCommandByName(String name) {
        for (Command command : commands) {
            if (name.equalsIgnoreCase(command.getName())) {
                return command;
            }
        }
        return null;
    }

    /**
     * Runs a chat line typed after the prefix: the first word names the command, the others are its
     * arguments, handed on with one null element after them.
     */
    public void executeCommand(String line) {
        String[] words = line.trim().split(" +");
        Command command = getCommandByName(words[0]);
        if (command == null) {
            Command.sendMessage(ChatFormatting.RED + "Unknown command: " + words[0]);
            return;
        }
        command.execute(Arrays.copyOfRange(words, 1, words.length + 1));
    }
}
