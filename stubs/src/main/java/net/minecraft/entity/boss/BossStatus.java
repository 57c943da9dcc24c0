// Stand-in for the Minecraft client (host program, not served by any registry): what the boss bar shows:
// the boss's name, its health as a part of 1, and how many ticks the bar stays.
package net.minecraft.entity.boss;

public final class BossStatus {
    public static float field_82828_a;
    public static int field_82826_b;
    public static String field_82827_c;
    public static boolean field_82825_d;

    /** setBossStatus: the renderer of a boss calls it each frame. */
    public static void setBossStatus(IBossDisplayData boss, boolean hasColorModifier) {
        field_82828_a = boss.func_110143_aJ() / boss.func_110138_aP();
        field_82826_b = 100;
        field_82827_c = boss.func_145748_c_().func_150254_d();
        field_82825_d = hasColorModifier;
    }
}
