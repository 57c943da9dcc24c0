// Stand-in for the Minecraft client (host program): the chat box. A line shown in it is printed.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.IChatComponent;

public class GuiNewChat extends Gui {
    private final Minecraft mc;
    private final List<IChatComponent> chatLines = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();

    public GuiNewChat(Minecraft mc) {
        this.mc = mc;
    }

    /** printChatMessage */
    public void func_146227_a(IChatComponent component) {
        func_146234_a(component, 0);
    }

    /** printChatMessageWithOptionalDeletion: a line with the same non-zero id is replaced. */
    public void func_146234_a(IChatComponent component, int id) {
        if (id != 0) {
            func_146242_c(id);
        }
        chatLines.add(0, component);
        ids.add(0, id);
        FontRenderer.out.println("[CHAT] " + FontRenderer.stripFormatting(component.func_150254_d()));
    }

    /** deleteChatLine */
    public void func_146242_c(int id) {
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i) == id) {
                ids.remove(i);
                chatLines.remove(i);
            }
        }
    }

    /** The lines shown, newest first. */
    public List<IChatComponent> lines() {
        return chatLines;
    }
}
