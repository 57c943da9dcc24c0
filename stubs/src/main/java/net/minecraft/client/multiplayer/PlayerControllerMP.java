// Stand-in for the Minecraft client (host program): the player's actions as the client tells the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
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
}
