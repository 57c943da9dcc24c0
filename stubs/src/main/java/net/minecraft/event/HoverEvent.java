// Stand-in for the Minecraft client (host program): what hovering over a chat text shows.
package net.minecraft.event;

import net.minecraft.util.IChatComponent;

public class HoverEvent {
    public enum Action { SHOW_TEXT, SHOW_ACHIEVEMENT, SHOW_ITEM, SHOW_ENTITY }

    private final Action action;
    private final IChatComponent value;

    public HoverEvent(Action action, IChatComponent value) {
        this.action = action;
        this.value = value;
    }

    /** getAction */
    public Action func_150701_a() {
        return action;
    }

    /** getValue */
    public IChatComponent func_150702_b() {
        return value;
    }
}
