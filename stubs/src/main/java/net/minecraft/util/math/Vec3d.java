// Stand-in for the Minecraft 1.12.2 client (host program): a vector of three doubles (the 1.8.9 Vec3 with
// 1.12.2's return types).
package net.minecraft.util.math;

import net.minecraft.util.Vec3;

public class Vec3d extends Vec3 {
    public Vec3d(double x, double y, double z) {
        super(x, y, z);
    }

    /** rotatePitch: about the x axis, by radians. */
    public Vec3d func_178789_a(float pitch) {
        double cos = Math.cos(pitch);
        double sin = Math.sin(pitch);
        return new Vec3d(field_72450_a, field_72448_b * cos + field_72449_c * sin, field_72449_c * cos - field_72448_b * sin);
    }

    /** rotateYaw: about the y axis, by radians. */
    @Override
    public Vec3d func_178785_b(float yaw) {
        Vec3 v = super.func_178785_b(yaw);
        return new Vec3d(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }
}
