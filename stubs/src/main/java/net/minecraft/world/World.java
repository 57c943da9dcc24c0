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
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World {
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();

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

    /** getBlockState: air where nothing was set. */
    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    /** setBlockState */
    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        if (state.func_177230_c() == Blocks.field_150350_a) {
            return blocks.remove(pos) != null;
        }
        return !state.equals(blocks.put(pos, state));
    }

    /** The client leaves the world: its unloading is told to the handlers. */
    public void unload() {
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(this));
    }

    /** getBlockState by a 1.8.9 block position (the same blocks). */
    public IBlockState func_180495_p(net.minecraft.util.BlockPos pos) {
        return func_180495_p(new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()));
    }

    /** setBlockState by a 1.8.9 block position. */
    public boolean func_175656_a(net.minecraft.util.BlockPos pos, IBlockState state) {
        return func_175656_a(new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()), state);
    }
}
