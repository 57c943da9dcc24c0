// Stand-in for the Minecraft client (host program): the shared part of chat components.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ChatComponentStyle implements IChatComponent {
    protected List<IChatComponent> field_150264_a = new ArrayList<>();
    private ChatStyle field_150263_b;

    @Override
    public IChatComponent func_150257_a(IChatComponent component) {
        component.func_150256_b().parent = func_150256_b();
        field_150264_a.add(component);
        return this;
    }

    @Override
    public List<IChatComponent> func_150253_a() {
        return field_150264_a;
    }

    @Override
    public IChatComponent func_150258_a(String text) {
        return func_150257_a(new ChatComponentText(text));
    }

    @Override
    public IChatComponent func_150255_a(ChatStyle style) {
        field_150263_b = style;
        for (IChatComponent sibling : field_150264_a) {
            sibling.func_150256_b().parent = style;
        }
        return this;
    }

    @Override
    public ChatStyle func_150256_b() {
        if (field_150263_b == null) {
            field_150263_b = new ChatStyle();
        }
        return field_150263_b;
    }

    /**
     * Yields the live components, this one first; the game's iterator hands out copies of the
     * siblings with copied styles instead.
     */
    @Override
    public Iterator<IChatComponent> iterator() {
        List<IChatComponent> all = new ArrayList<>();
        all.add(this);
        for (IChatComponent sibling : field_150264_a) {
            for (IChatComponent part : sibling) {
                all.add(part);
            }
        }
        return all.iterator();
    }

    @Override
    public final String func_150260_c() {
        StringBuilder sb = new StringBuilder();
        for (IChatComponent part : this) {
            sb.append(part.func_150261_e());
        }
        return sb.toString();
    }

    @Override
    public final String func_150254_d() {
        StringBuilder sb = new StringBuilder();
        for (IChatComponent part : this) {
            sb.append(part.func_150256_b().func_150218_j());
            sb.append(part.func_150261_e());
            sb.append(EnumChatFormatting.RESET);
        }
        return sb.toString();
    }

    /**
     * Gives only the plain text, unlike the game's toString, which also lists siblings and style.
     */
    @Override
    public String toString() {
        return func_150260_c();
    }
}
