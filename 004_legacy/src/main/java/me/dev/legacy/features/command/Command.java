package me.dev.legacy.features.command;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.TextComponentString;

/** A chat command, typed after the command manager's prefix. */
public abstract class Command {
    protected static Minecraft mc = Minecraft.func_71410_x();

    protected final String name;
    /** What follows the name (one hint a command argument; empty for a command without one). */
    protected final String[] commands;

    public Command(String name, String[] commands) {
        this.name = name;
        this.commands = commands;
    }

    /**
     * Runs the command. {@code args} holds the words typed after the name, then one more element that
     * ends them (null), so a command typed without arguments gets an array of length 1.
     */
    public abstract void execute(String[] args);

    /** A line into the player's chat box (not sent to the server). */
    public static void sendMessage(String message) {
        mc.field_71456_v.func_146158_b().func_146227_a(new TextComponentString(message));
    }

    public String getName() {
        return name;
    }
}
