// Stand-in for the Minecraft client (host program, not served by any registry): the player's actions as
// sent to the server; a click in a window is printed, as sent.
package net.minecraft.client.multiplayer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;

public class PlayerControllerMP {
    /** windowClick: the stack in the clicked slot of the player's open window, null when none. */
    public ItemStack func_78753_a(int windowId, int slotId, int mouseButton, int mode, EntityPlayer player) {
        FontRenderer.out.println("[to server] click window " + windowId + " slot " + slotId + " button " + mouseButton
                + " mode " + mode);
        Container open = player.field_71070_bA;
        if (open == null || open.field_75152_c != windowId || slotId < 0 || slotId >= open.field_75151_b.size()) {
            return null;
        }
        return open.func_75139_a(slotId).func_75211_c();
    }
}
