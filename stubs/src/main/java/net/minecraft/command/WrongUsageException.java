// Stand-in for the Minecraft client (host program): a command typed with the wrong arguments.
package net.minecraft.command;

public class WrongUsageException extends SyntaxErrorException {
    public WrongUsageException(String message, Object... replacements) {
        super(message, replacements);
    }
}
