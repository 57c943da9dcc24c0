// Stand-in for the Minecraft client (host program): an entity with its position and motion.
package net.minecraft.entity;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.command.ICommandSender;
import net.minecraft.init.Blocks;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.Vec3;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class Entity implements ICommandSender {
    private static int nextEntityID;

    private int field_145783_c = nextEntityID++;
    public World field_70170_p;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public boolean field_70122_E;
    public boolean field_70128_L;
    /** lastTickPosX, Y, Z */
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    /** collidedHorizontally */
    public boolean field_70123_F;
    /** stepHeight */
    public float field_70138_W = 0.6F;
    /** width, height */
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public int field_70173_aa;
    private String customNameTag = "";

    public Entity(World world) {
        field_70170_p = world;
    }

    /** getEntityId */
    public int func_145782_y() {
        return field_145783_c;
    }

    /** setPosition */
    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    /** onUpdate: keeps the last position and counts the ticks lived. */
    public void func_70071_h_() {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        field_70173_aa++;
    }

    /** setDead */
    public void func_70106_y() {
        field_70128_L = true;
    }

    /** isEntityAlive */
    public boolean func_70089_S() {
        return !field_70128_L;
    }

    /** getDistanceToEntity */
    public float func_70032_d(Entity other) {
        return (float) Math.sqrt(func_70068_e(other));
    }

    /** setCustomNameTag */
    public void func_96094_a(String name) {
        customNameTag = name;
    }

    /** getCustomNameTag */
    public String func_95999_t() {
        return customNameTag;
    }

    /** hasCustomName */
    public boolean func_145818_k_() {
        return !customNameTag.isEmpty();
    }

    /** getName: the custom name, else the entity type's name. */
    @Override
    public String func_70005_c_() {
        if (func_145818_k_()) {
            return customNameTag;
        }
        String type = getClass().getSimpleName();
        return type.startsWith("Entity") ? type.substring(6) : type;
    }

    /** addChatMessage: an entity other than the player hears nothing. */
    @Override
    public void func_145747_a(IChatComponent component) {
    }

    /** canCommandSenderUseCommand */
    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + func_70005_c_() + "'/" + field_145783_c + ", x=" + field_70165_t
                + ", y=" + field_70163_u + ", z=" + field_70161_v + "]";
    }

    /** getPosition: the block the entity stands in. */
    public net.minecraft.util.BlockPos func_180425_c() {
        return new net.minecraft.util.BlockPos(this);
    }

    /** getPositionVector */
    public Vec3 func_174791_d() {
        return new Vec3(field_70165_t, field_70163_u, field_70161_v);
    }

    /** getEyeHeight */
    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    /** getDistanceSq */
    public double func_70068_e(Entity other) {
        double dx = field_70165_t - other.field_70165_t;
        double dy = field_70163_u - other.field_70163_u;
        double dz = field_70161_v - other.field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getHorizontalFacing: the direction the entity looks, from its yaw (0 south, 90 west). */
    public EnumFacing func_174811_aO() {
        return EnumFacing.func_176731_b((int) Math.floor(field_70177_z * 4.0F / 360.0F + 0.5D) & 3);
    }

    /** getDisplayName */
    public IChatComponent func_145748_c_() {
        return new ChatComponentText(func_70005_c_());
    }

    /** isInWater: the block the entity stands in is water. */
    public boolean func_70090_H() {
        return field_70170_p.func_180495_p(new BlockPos(this)).func_177230_c() == Blocks.field_150355_j;
    }

    /** isInLava: the block the entity stands in is lava. */
    public boolean func_180799_ab() {
        return field_70170_p.func_180495_p(new BlockPos(this)).func_177230_c() == Blocks.field_150353_l;
    }

    /** handleStatusUpdate: a status the server tells; the plain entity has none of its own. */
    public void func_70103_a(byte id) {
    }

    // 1.8.9 members used by 007_XiaoShadiao
    private boolean invisible;
    private AxisAlignedBB boundingBoxSet;

    /** isInvisible */
    public boolean func_82150_aj() {
        return invisible;
    }

    /** setInvisible */
    public void func_82142_c(boolean value) {
        invisible = value;
    }

    /** getEntityBoundingBox: the box around the position by width and height, unless one was set. */
    public AxisAlignedBB func_174813_aQ() {
        if (boundingBoxSet != null) {
            return boundingBoxSet;
        }
        double w = field_70130_N / 2.0;
        return new AxisAlignedBB(field_70165_t - w, field_70163_u, field_70161_v - w, field_70165_t + w, field_70163_u + field_70131_O, field_70161_v + w);
    }

    /** setEntityBoundingBox */
    public void func_174826_a(AxisAlignedBB box) {
        boundingBoxSet = box;
    }
}
