// Stand-in for the Minecraft client (host program): a player, named by its profile.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.entity.projectile.EntityFishHook;
import com.mojang.authlib.GameProfile;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {
    private final GameProfile gameProfile;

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

    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public EntityFishHook field_71104_cf;
    private boolean spectator;

    /** getHeldItem: the selected stack of the inventory. */
    @Override
    public ItemStack func_70694_bm() {
        return field_71071_by.func_70448_g();
    }

    /** isSpectator */
    public boolean func_175149_v() {
        return spectator;
    }

    public void setSpectator(boolean value) {
        spectator = value;
    }
}
