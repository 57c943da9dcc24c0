// Stand-in for the Minecraft 1.12.2 client (host program): a plain piece of chat text.
package net.minecraft.util.text;

import net.minecraft.util.ChatComponentText;

public class TextComponentString extends ChatComponentText implements ITextComponent {
    public TextComponentString(String msg) {
        super(msg);
    }
}
