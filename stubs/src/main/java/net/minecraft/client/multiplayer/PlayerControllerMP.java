// Stand-in for the Minecraft client (host program): the player's actions as the client tells the server;
// a click in a window is printed, as sent.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.CPacketPlayerDigging;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

public class PlayerControllerMP {
    private final Minecraft field_78776_a;

    public PlayerControllerMP(Minecraft mc) {
        field_78776_a = mc;
    }

    /** onStoppedUsingItem: the server is told, and the player lets go of the item in use. */
    public void func_78766_c(EntityPlayer player) {
        field_78776_a.field_71439_g.field_71174_a.func_147297_a(new CPacketPlayerDigging(CPacketPlayerDigging.Action.RELEASE_USE_ITEM, BlockPos.field_177992_a, EnumFacing.DOWN));
        player.stopActiveHand();
    }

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
