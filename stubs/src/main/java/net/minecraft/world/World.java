// Stand-in for the Minecraft client (host program): a world holding entities.
package net.minecraft.world;

import net.minecraftforge.event.world.WorldEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3i;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World {
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    /** The blocks set in this world by position (the 1.8.9 and the 1.12.2 position alike); air elsewhere. */
    private final Map<Vec3i, IBlockState> blocks = new HashMap<>();
    public final List<TileEntity> field_147482_g = new ArrayList<>();
    private final Scoreboard worldScoreboard = new Scoreboard();

    /** spawnEntityInWorld: unless a handler cancels its joining. */
    public boolean func_72838_d(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) {
            return false;
        }
        field_72996_f.add(entity);
        if (entity instanceof EntityPlayer) {
            field_73010_i.add((EntityPlayer) entity);
        }
        int cx = (int) Math.floor(entity.field_70165_t) >> 4;
        int cz = (int) Math.floor(entity.field_70161_v) >> 4;
        MinecraftForge.EVENT_BUS.post(new EntityEvent.EnteringChunk(entity, cx, cz, cx, cz));
        return true;
    }

    /** removeEntity */
    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        field_72996_f.remove(entity);
        field_73010_i.remove(entity);
    }

    /** getEntityByID */
    public Entity func_73045_a(int id) {
        for (Entity entity : field_72996_f) {
            if (entity.func_145782_y() == id) {
                return entity;
            }
        }
        return null;
    }

    /** getPlayerEntityByName */
    public EntityPlayer func_72924_a(String name) {
        for (EntityPlayer player : field_73010_i) {
            if (name.equals(player.func_70005_c_())) {
                return player;
            }
        }
        return null;
    }

    /** getBlockState: air where nothing was set (1.8.9 and 1.12.2 positions). */
    public IBlockState func_180495_p(Vec3i pos) {
        return blocks.getOrDefault(pos, Blocks.field_150350_a.func_176223_P());
    }

    /** setBlockState (1.8.9 and 1.12.2 positions) */
    public boolean func_175656_a(Vec3i pos, IBlockState state) {
        if (state.func_177230_c() == Blocks.field_150350_a) {
            return blocks.remove(pos) != null;
        }
        return !state.equals(blocks.put(pos, state));
    }

    /** setTileEntity: the one at that position is replaced. */
    public void func_175690_a(net.minecraft.util.BlockPos pos, TileEntity tileEntity) {
        field_147482_g.removeIf(t -> t.func_174877_v().equals(pos));
        tileEntity.func_174878_a(pos);
        tileEntity.func_145834_a(this);
        field_147482_g.add(tileEntity);
    }

    /** getEntitiesWithinAABB: the loaded entities of that class whose position lies in the box. */
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : field_72996_f) {
            if (type.isInstance(entity) && box.contains(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** getScoreboard */
    public Scoreboard func_96441_U() {
        return worldScoreboard;
    }

    /** The client leaves the world: its unloading is told to the handlers. */
    public void unload() {
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(this));
    }
}
