// Stand-in for the Minecraft 1.12.2 client (host program): a vector of three doubles.
package net.minecraft.util.math;

public class Vec3d {
    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;

    public Vec3d(double x, double y, double z) {
        field_72450_a = x;
        field_72448_b = y;
        field_72449_c = z;
    }

    /** rotatePitch: about the x axis, by radians. */
    public Vec3d func_178789_a(float pitch) {
        double cos = Math.cos(pitch);
        double sin = Math.sin(pitch);
        return new Vec3d(field_72450_a, field_72448_b * cos + field_72449_c * sin, field_72449_c * cos - field_72448_b * sin);
    }

    /** rotateYaw: about the y axis, by radians. */
    public Vec3d func_178785_b(float yaw) {
        double cos = Math.cos(yaw);
        double sin = Math.sin(yaw);
        return new Vec3d(field_72450_a * cos + field_72449_c * sin, field_72448_b, field_72449_c * cos - field_72450_a * sin);
    }

    @Override
    public String toString() {
        return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
    }
}
