// Stand-in for the Minecraft client (host program): a player, named by its profile.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityFishHook;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {
    private final GameProfile gameProfile;
    /** inventory */
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    /** cameraYaw: the view bobbing's sway */
    public float field_71109_bG;
    /** openContainer: the container of the window the player has open, null when none */
    public Container field_71070_bA;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        gameProfile = profile;
    }

    /** getGameProfile */
    public GameProfile func_146103_bH() {
        return gameProfile;
    }

    @Override
    public String func_70005_c_() {
        return gameProfile.getName();
    }

    /** getHeldItem: the selected hotbar slot, or the off hand's slot. */
    @Override
    public ItemStack func_184586_b(EnumHand hand) {
        return hand == EnumHand.MAIN_HAND ? field_71071_by.func_70448_g() : field_71071_by.func_70301_a(40);
    }

    @Override
    public float func_70047_e() {
        return 1.62F;
    }

    // 1.8.9 members used by 007_XiaoShadiao
    public EntityFishHook field_71104_cf;
    private boolean spectator;

    /** getHeldItem (1.8.9): the selected stack, null when the hand is empty. */
    @Override
    public ItemStack func_70694_bm() {
        ItemStack stack = field_71071_by.func_70448_g();
        return stack == null || stack.func_190926_b() ? null : stack;
    }

    /** isSpectator */
    public boolean func_175149_v() {
        return spectator;
    }
}
