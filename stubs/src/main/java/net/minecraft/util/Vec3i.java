// Stand-in for the Minecraft client (host program): three whole coordinates.
package net.minecraft.util;

public class Vec3i implements Comparable<Vec3i> {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3i(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getX */
    public int func_177958_n() {
        return x;
    }

    /** getY */
    public int func_177956_o() {
        return y;
    }

    /** getZ */
    public int func_177952_p() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i && ((Vec3i) o).x == x && ((Vec3i) o).y == y && ((Vec3i) o).z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(Vec3i o) {
        return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x);
    }

    @Override
    public String toString() {
        // This stub prints (1, 2, 3); Minecraft's Vec3i prints through Guava's toStringHelper
        // instead, as Vec3i{x=1, y=2, z=3}.
        return "(" + x + ", " + y + ", " + z + ")";
    }

    /** distanceSq: the squared distance to the point. */
    public double func_177954_c(double toX, double toY, double toZ) {
        double dx = x - toX;
        double dy = y - toY;
        double dz = z - toZ;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceSq */
    public double func_177951_i(Vec3i to) {
        return func_177954_c(to.x, to.y, to.z);
    }
}
