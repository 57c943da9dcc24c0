// Stand-in for the Minecraft client (host program): a piece of chat text with its style and siblings.
package net.minecraft.util;

import java.util.List;

public interface IChatComponent extends Iterable<IChatComponent> {
    /** setChatStyle */
    IChatComponent func_150255_a(ChatStyle style);

    /** getChatStyle */
    ChatStyle func_150256_b();

    /** appendText */
    IChatComponent func_150258_a(String text);

    /** appendSibling */
    IChatComponent func_150257_a(IChatComponent component);

    /** getUnformattedTextForChat: this piece's own text. */
    String func_150261_e();

    /** getUnformattedText: this piece and its siblings. */
    String func_150260_c();

    /** getFormattedText: with the formatting codes of each piece's style. */
    String func_150254_d();

    /** getSiblings */
    List<IChatComponent> func_150253_a();

    /** createCopy */
    IChatComponent func_150259_f();
}
