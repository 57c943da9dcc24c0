// Stand-in for the Minecraft 1.12.2 client (host program): the player's position, look and ground state.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;

public class CPacketPlayer implements Packet<Object> {
    /**
     * Unlike the game's packet, there are no position fields or getters here, so only look and
     * ground state exist.
     */
    protected float field_149476_e;
    protected float field_149473_f;
    protected boolean field_149474_g;
    protected boolean field_149481_i;

    public CPacketPlayer(boolean onGround) {
        field_149474_g = onGround;
    }

    /** getYaw */
    public float func_186999_a(float defaultValue) {
        return field_149481_i ? field_149476_e : defaultValue;
    }

    /** getPitch */
    public float func_186998_b(float defaultValue) {
        return field_149481_i ? field_149473_f : defaultValue;
    }

    /** isOnGround */
    public boolean func_149465_i() {
        return field_149474_g;
    }

    /** The look only. */
    public static class Rotation extends CPacketPlayer {
        public Rotation(float yaw, float pitch, boolean onGround) {
            super(onGround);
            field_149476_e = yaw;
            field_149473_f = pitch;
            field_149481_i = true;
        }

        @Override
        public String toString() {
            return "CPacketPlayer.Rotation{yaw=" + field_149476_e + ", pitch=" + field_149473_f + ", onGround=" + field_149474_g + "}";
        }
    }
}
