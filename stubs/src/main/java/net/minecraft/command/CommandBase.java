// Stand-in for the Minecraft client (host program): the usual base of a chat command.
package net.minecraft.command;

import java.util.Collection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.BlockPos;

/**
 * Only a few of Minecraft's CommandBase helpers are here, and their defaults match it: permission
 * level 4, no aliases, null tab completions and no username index.
 */
public abstract class CommandBase implements ICommand {
    /** getRequiredPermissionLevel */
    public int func_82362_a() {
        return 4;
    }

    @Override
    public List<String> func_71514_a() {
        return Collections.emptyList();
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        return null;
    }

    @Override
    public boolean func_82358_a(String[] args, int index) {
        return false;
    }

    /** getListOfStringsMatchingLastWord */
    public static List<String> func_71530_a(String[] args, String... possibilities) {
        return func_175762_a(args, Arrays.asList(possibilities));
    }

    /** parseInt */
    public static int func_175755_a(String input) throws NumberInvalidException {
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", input);
        }
    }

    @Override
    public int compareTo(ICommand other) {
        return func_71517_b().compareTo(other.func_71517_b());
    }

    /** getListOfStringsMatchingLastWord over a collection */
    public static List<String> func_175762_a(String[] args, Collection<?> possibilities) {
        List<String> list = new ArrayList<>();
        String last = args[args.length - 1];
        for (Object o : possibilities) {
            String s = String.valueOf(o);
            if (s.regionMatches(true, 0, last, 0, last.length())) {
                list.add(s);
            }
        }
        return list;
    }
}
