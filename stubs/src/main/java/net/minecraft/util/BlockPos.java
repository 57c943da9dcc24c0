// Stand-in for the Minecraft client (host program): a block position.
package net.minecraft.util;

public class BlockPos extends Vec3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        super(x, y, z);
    }

    /** add */
    public BlockPos func_177982_a(int x, int y, int z) {
        return new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z);
    }

    /** up */
    public BlockPos func_177984_a() {
        return func_177982_a(0, 1, 0);
    }

    /** north */
    public BlockPos func_177978_c() {
        return func_177982_a(0, 0, -1);
    }

    /** south */
    public BlockPos func_177968_d() {
        return func_177982_a(0, 0, 1);
    }

    /** west */
    public BlockPos func_177976_e() {
        return func_177982_a(-1, 0, 0);
    }

    /** east */
    public BlockPos func_177974_f() {
        return func_177982_a(1, 0, 0);
    }

    public BlockPos(Vec3i source) {
        this(source.func_177958_n(), source.func_177956_o(), source.func_177952_p());
    }
}
