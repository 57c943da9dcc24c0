// Stand-in for the Minecraft client (host program): colour, emphasis and click/hover actions of chat text;
// what a style leaves unset comes from its parent.
package net.minecraft.util;

import net.minecraft.event.ClickEvent;
import net.minecraft.event.HoverEvent;

public class ChatStyle {
    ChatStyle parent;
    private EnumChatFormatting color;
    private Boolean bold;
    private Boolean italic;
    private Boolean underlined;
    private ClickEvent chatClickEvent;
    private HoverEvent chatHoverEvent;

    /** getColor */
    public EnumChatFormatting func_150215_a() {
        return color != null ? color : parent != null ? parent.func_150215_a() : null;
    }

    /** getBold */
    public boolean func_150223_b() {
        return bold != null ? bold : parent != null && parent.func_150223_b();
    }

    /** getItalic */
    public boolean func_150242_c() {
        return italic != null ? italic : parent != null && parent.func_150242_c();
    }

    /** getUnderlined */
    public boolean func_150234_e() {
        return underlined != null ? underlined : parent != null && parent.func_150234_e();
    }

    /** getChatClickEvent */
    public ClickEvent func_150235_h() {
        return chatClickEvent != null ? chatClickEvent : parent != null ? parent.func_150235_h() : null;
    }

    /** getChatHoverEvent */
    public HoverEvent func_150210_i() {
        return chatHoverEvent != null ? chatHoverEvent : parent != null ? parent.func_150210_i() : null;
    }

    /** setColor */
    public ChatStyle func_150238_a(EnumChatFormatting value) {
        color = value;
        return this;
    }

    /** setBold */
    public ChatStyle func_150227_a(Boolean value) {
        bold = value;
        return this;
    }

    /** setItalic */
    public ChatStyle func_150217_b(Boolean value) {
        italic = value;
        return this;
    }

    /** setUnderlined */
    public ChatStyle func_150228_d(Boolean value) {
        underlined = value;
        return this;
    }

    /** setChatClickEvent */
    public ChatStyle func_150241_a(ClickEvent event) {
        chatClickEvent = event;
        return this;
    }

    /** setChatHoverEvent */
    public ChatStyle func_150209_a(HoverEvent event) {
        chatHoverEvent = event;
        return this;
    }

    /** getFormattingCode */
    public String func_150218_j() {
        StringBuilder sb = new StringBuilder();
        if (func_150215_a() != null) {
            sb.append(func_150215_a());
        }
        if (func_150223_b()) {
            sb.append(EnumChatFormatting.BOLD);
        }
        if (func_150242_c()) {
            sb.append(EnumChatFormatting.ITALIC);
        }
        if (func_150234_e()) {
            sb.append(EnumChatFormatting.UNDERLINE);
        }
        return sb.toString();
    }

    /** createShallowCopy */
    public ChatStyle func_150232_l() {
        ChatStyle copy = new ChatStyle();
        copy.parent = parent;
        copy.color = color;
        copy.bold = bold;
        copy.italic = italic;
        copy.underlined = underlined;
        copy.chatClickEvent = chatClickEvent;
        copy.chatHoverEvent = chatHoverEvent;
        return copy;
    }
}
