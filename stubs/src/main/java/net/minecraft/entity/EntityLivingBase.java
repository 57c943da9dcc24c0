// Stand-in for the Minecraft client (host program): a living entity with its health.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private float health = 20.0F;
    /** moveStrafing, moveForward: the movement input, -1 to 1 */
    public float field_70702_br;
    public float field_191988_bg;
    /** isSwingInProgress, swingingHand */
    public boolean field_82175_bq;
    public EnumHand field_184622_au;
    /** activeItemStack, activeItemStackUseCount: the item in use and the ticks of use left */
    protected ItemStack field_184627_bm = ItemStack.field_190927_a;
    protected int field_184628_bn;
    private final Map<Potion, PotionEffect> field_70713_bf = new HashMap<>();
    /** renderYawOffset, rotationYawHead, prevRotationYawHead */
    public float field_70761_aq;
    public float field_70759_as;
    public float field_70758_at;

    public EntityLivingBase(World world) {
        super(world);
    }

    /** getHealth */
    public float func_110143_aJ() {
        return health;
    }

    /** setHealth */
    public void func_70606_j(float value) {
        health = Math.max(0.0F, Math.min(value, func_110138_aP()));
    }

    /** getMaxHealth */
    public float func_110138_aP() {
        return 20.0F;
    }

    /** getHeldItem: a plain living entity holds nothing. */
    public ItemStack func_184586_b(EnumHand hand) {
        return ItemStack.field_190927_a;
    }

    /** swingArm */
    public void func_184609_a(EnumHand hand) {
        field_82175_bq = true;
        field_184622_au = hand;
    }

    /** setActiveHand: starts using the item in the hand. */
    public void setActiveHand(EnumHand hand) {
        ItemStack stack = func_184586_b(hand);
        if (!stack.func_190926_b()) {
            field_184627_bm = stack;
            field_184628_bn = stack.func_77988_m();
        }
    }

    /** stopActiveHand */
    public void stopActiveHand() {
        field_184627_bm = ItemStack.field_190927_a;
        field_184628_bn = 0;
    }

    /** isHandActive */
    public boolean func_184587_cr() {
        return !field_184627_bm.func_190926_b();
    }

    /** getItemInUseMaxCount: the ticks the item has been in use. */
    public int func_184612_cw() {
        return func_184587_cr() ? field_184627_bm.func_77988_m() - field_184628_bn : 0;
    }

    /** onUpdate: also one more tick of the item in use. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (func_184587_cr()) {
            field_184628_bn--;
        }
    }

    /** addPotionEffect */
    public void func_70690_d(PotionEffect effect) {
        field_70713_bf.put(effect.func_188419_a(), effect);
    }

    /** isPotionActive */
    public boolean func_70644_a(Potion potion) {
        return field_70713_bf.containsKey(potion);
    }

    /** removeActivePotionEffect */
    public PotionEffect func_184596_c(Potion potion) {
        return field_70713_bf.remove(potion);
    }

    /** jump */
    public void func_70664_aZ() {
        field_70181_x = 0.42D;
    }

    /** getHeldItem (1.8.9): none for an entity without hands. */
    public ItemStack func_70694_bm() {
        return null;
    }
}
