// Stand-in for the Minecraft client (host program): a plain chat text.
package net.minecraft.util;

public class ChatComponentText extends ChatComponentStyle {
    private final String text;

    public ChatComponentText(String msg) {
        text = msg;
    }

    /** getChatComponentText_TextValue */
    public String func_150265_g() {
        return text;
    }

    @Override
    public String func_150261_e() {
        return text;
    }

    @Override
    public ChatComponentText func_150259_f() {
        ChatComponentText copy = new ChatComponentText(text);
        copy.func_150255_a(func_150256_b().func_150232_l());
        for (IChatComponent sibling : func_150253_a()) {
            copy.func_150257_a(sibling.func_150259_f());
        }
        return copy;
    }
}
