// Stand-in for the Minecraft client (host program): a block position.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;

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

    public BlockPos(Entity entity) {
        this(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    public BlockPos(Vec3i source) {
        this(source.func_177958_n(), source.func_177956_o(), source.func_177952_p());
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

    /** down */
    public BlockPos func_177977_b() {
        return func_177979_c(1);
    }

    /** down */
    public BlockPos func_177979_c(int n) {
        return func_177982_a(0, -n, 0);
    }

    /** offset */
    public BlockPos func_177972_a(EnumFacing facing) {
        return func_177967_a(facing, 1);
    }

    /** offset */
    public BlockPos func_177967_a(EnumFacing facing, int n) {
        return func_177982_a(facing.func_82601_c() * n, facing.func_96559_d() * n, facing.func_82599_e() * n);
    }

    /** getAllInBox: every position of the box between the two corners, x first, then y, then z. */
    public static Iterable<BlockPos> func_177980_a(BlockPos from, BlockPos to) {
        // Builds every position into a list at once, where the game's version returns a lazy
        // iterable; the order, x changing fastest, is the same.
        List<BlockPos> all = new ArrayList<>();
        for (int z = Math.min(from.func_177952_p(), to.func_177952_p()); z <= Math.max(from.func_177952_p(), to.func_177952_p()); z++) {
            for (int y = Math.min(from.func_177956_o(), to.func_177956_o()); y <= Math.max(from.func_177956_o(), to.func_177956_o()); y++) {
                for (int x = Math.min(from.func_177958_n(), to.func_177958_n()); x <= Math.max(from.func_177958_n(), to.func_177958_n()); x++) {
                    all.add(new BlockPos(x, y, z));
                }
            }
        }
        return all;
    }
}
