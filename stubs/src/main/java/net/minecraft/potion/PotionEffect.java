// Stand-in for the Minecraft client (host program): a potion effect on an entity, for a number of ticks.
package net.minecraft.potion;

public class PotionEffect {
    private final Potion field_188420_b;
    private final int field_76460_b;

    public PotionEffect(Potion potion, int duration) {
        field_188420_b = potion;
        field_76460_b = duration;
    }

    /** getPotion */
    public Potion func_188419_a() {
        return field_188420_b;
    }

    /** getDuration */
    public int func_76459_b() {
        return field_76460_b;
    }
}
