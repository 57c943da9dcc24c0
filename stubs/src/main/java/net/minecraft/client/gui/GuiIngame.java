// Stand-in for the Minecraft client (host program): the in-game GUI that holds the chat.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiIngame extends Gui {
    protected final Minecraft field_73839_d;
    protected final GuiNewChat field_73840_e;

    public GuiIngame(Minecraft mc) {
        field_73839_d = mc;
        field_73840_e = new GuiNewChat(mc);
    }

    /** getChatGUI */
    public GuiNewChat func_146158_b() {
        return field_73840_e;
    }

    private final GuiPlayerTabOverlay overlayPlayerList = new GuiPlayerTabOverlay();

    /** getTabList */
    public GuiPlayerTabOverlay func_175181_h() {
        return overlayPlayerList;
    }
}
