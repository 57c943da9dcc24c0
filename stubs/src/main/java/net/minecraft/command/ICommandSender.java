// Stand-in for the Minecraft client (host program): who typed a command.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    /** getName */
    String func_70005_c_();

    /** addChatMessage */
    void func_145747_a(IChatComponent component);

    /** canCommandSenderUseCommand */
    boolean func_70003_b(int permLevel, String commandName);
}
