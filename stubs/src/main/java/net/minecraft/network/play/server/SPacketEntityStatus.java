// Stand-in for the Minecraft 1.12.2 client (host program): the server tells an entity's status (an opcode:
// 3 died, 35 used a totem, ...).
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.Packet;
import net.minecraft.world.World;

public class SPacketEntityStatus implements Packet<Object> {
    private final int field_149164_a;
    private final byte field_149163_b;

    public SPacketEntityStatus(Entity entity, byte opcode) {
        field_149164_a = entity.func_145782_y();
        field_149163_b = opcode;
    }

    /** getEntity */
    public Entity func_149161_a(World world) {
        return world.func_73045_a(field_149164_a);
    }

    /** getOpCode */
    public byte func_149160_c() {
        return field_149163_b;
    }

    @Override
    public String toString() {
        return "SPacketEntityStatus{entity=" + field_149164_a + ", opcode=" + field_149163_b + "}";
    }
}
