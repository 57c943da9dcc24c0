// Stand-in for the Minecraft 1.12.2 client (host program): the player starts, stops or ends digging or using.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

public class CPacketPlayerDigging implements Packet<Object> {
    private final BlockPos field_179717_a;
    private final EnumFacing field_179716_b;
    private final Action field_180762_c;

    public CPacketPlayerDigging(Action action, BlockPos pos, EnumFacing facing) {
        field_180762_c = action;
        field_179717_a = pos;
        field_179716_b = facing;
    }

    /** getPosition */
    public BlockPos func_179715_a() {
        return field_179717_a;
    }

    /** getFacing */
    public EnumFacing func_179714_b() {
        return field_179716_b;
    }

    /** getAction */
    public Action func_180762_c() {
        return field_180762_c;
    }

    @Override
    public String toString() {
        return "CPacketPlayerDigging{" + field_180762_c + ", " + field_179717_a + ", " + field_179716_b + "}";
    }

    /**
     * The game's enum also has DROP_ALL_ITEMS, DROP_ITEM and SWAP_HELD_ITEMS, so RELEASE_USE_ITEM
     * has a different ordinal here than in the game.
     */
    public enum Action {
        START_DESTROY_BLOCK,
        ABORT_DESTROY_BLOCK,
        STOP_DESTROY_BLOCK,
        RELEASE_USE_ITEM
    }
}
