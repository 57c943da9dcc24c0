// Stand-in for the Minecraft 1.12.2 client (host program): the player uses the item in a hand on a block face.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;

public class CPacketPlayerTryUseItemOnBlock implements Packet<Object> {
    private final BlockPos field_179725_b;
    private final EnumFacing field_149579_d;
    private final EnumHand field_187027_c;
    /**
     * These three hit coordinates are stored but have no getters here, unlike the game's packet,
     * which returns each of them.
     */
    private final float field_149577_f;
    private final float field_149578_g;
    private final float field_149584_h;

    public CPacketPlayerTryUseItemOnBlock(BlockPos pos, EnumFacing placedBlockDirection, EnumHand hand, float facingX, float facingY, float facingZ) {
        field_179725_b = pos;
        field_149579_d = placedBlockDirection;
        field_187027_c = hand;
        field_149577_f = facingX;
        field_149578_g = facingY;
        field_149584_h = facingZ;
    }

    /** getPos */
    public BlockPos func_187023_a() {
        return field_179725_b;
    }

    /** getDirection */
    public EnumFacing func_187024_b() {
        return field_149579_d;
    }

    /** getHand */
    public EnumHand func_187022_c() {
        return field_187027_c;
    }

    @Override
    public String toString() {
        return "CPacketPlayerTryUseItemOnBlock{" + field_179725_b + ", " + field_149579_d + ", " + field_187027_c + "}";
    }
}
