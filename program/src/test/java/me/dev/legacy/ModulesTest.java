package me.dev.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.dev.legacy.event.events.PacketEvent;
import me.dev.legacy.features.modules.combat.AntiRegear;
import me.dev.legacy.features.modules.combat.Quiver;
import me.dev.legacy.features.modules.misc.PearlNotify;
import me.dev.legacy.features.modules.misc.PopCounter;
import me.dev.legacy.features.modules.movement.ReverseStep;
import me.dev.legacy.features.modules.movement.Speed;
import me.dev.legacy.features.modules.render.SkyColor;
import me.dev.legacy.features.modules.render.Tracers;

import net.minecraft.block.BlockShulkerBox;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityEnderPearl;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemShulkerBox;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.network.play.client.CPacketPlayerTryUseItemOnBlock;
import net.minecraft.network.play.server.SPacketEntityStatus;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.After;
import org.junit.Test;
import org.lwjgl.opengl.GL11;

public class ModulesTest extends LegacyTestBase {
    private Entity spawned;

    private Entity spawn(String type, double x, String name) throws Exception {
        spawned = Launch.spawn(mc.field_71441_e, type, x, 0, 0, name);
        return spawned;
    }

    @After
    public void clean() {
        if (spawned != null) {
            mc.field_71441_e.func_72900_e(spawned);
        }
        for (int i = 0; i < 9; i++) {
            mc.field_71439_g.field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
        }
    }

    private static void setBlock(BlockPos pos, net.minecraft.block.Block block) {
        mc.field_71441_e.func_175656_a(pos, block.func_176223_P());
    }

    @Test
    public void speedJumpsAMovingPlayerButNotInWater() {
        mc.field_71439_g.field_191988_bg = 1.0F;
        module(Speed.class).enable();
        assertEquals(2.0F, mc.field_71439_g.field_70138_W, 0.0F);
        type("tick");
        assertEquals(0.42, mc.field_71439_g.field_70181_x, 1e-9);
        assertEquals(50.0F / 1.15F, mc.field_71428_T.field_194149_e, 1e-4F);
        double speed = Math.hypot(mc.field_71439_g.field_70159_w, mc.field_71439_g.field_70179_y);
        assertEquals(0.2873 + 0.06, speed, 1e-9);
        mc.field_71439_g.field_70181_x = 0;
        setBlock(BlockPos.field_177992_a, Blocks.field_150355_j);
        try {
            type("tick");
            assertEquals(0.0, mc.field_71439_g.field_70181_x, 0.0);
        } finally {
            setBlock(BlockPos.field_177992_a, Blocks.field_150350_a);
        }
        module(Speed.class).disable();
        assertEquals(0.6F, mc.field_71439_g.field_70138_W, 0.0F);
        assertEquals(50.0F, mc.field_71428_T.field_194149_e, 0.0F);
    }

    @Test
    public void reverseStepPullsThePlayerDownOnTheGround() {
        ReverseStep.getInstance().enable();
        type("tick");
        assertEquals(-1.0, mc.field_71439_g.field_70181_x, 0.0);
    }

    @Test
    public void popCounterCountsTotemsUntilThePlayerDies() throws Exception {
        Entity steve = spawn("OtherPlayerMP", 3, "Steve");
        PopCounter.getInstance().enable();
        String out = output(() -> {
            MinecraftForge.EVENT_BUS.post(new PacketEvent.Receive(new SPacketEntityStatus(steve, (byte) 35)));
            MinecraftForge.EVENT_BUS.post(new PacketEvent.Receive(new SPacketEntityStatus(steve, (byte) 35)));
        });
        assertEquals(Integer.valueOf(2), PopCounter.TotemPopContainer.get("Steve"));
        assertTrue(out, out.contains("[CHAT] Steve"));
        ((net.minecraft.entity.EntityLivingBase) steve).func_70606_j(0.0F);
        assertTrue(type("tick").contains("[CHAT] Steve"));
        assertFalse(PopCounter.TotemPopContainer.containsKey("Steve"));
    }

    @Test
    public void antiRegearMinesShulkerBoxesButNotTheOnesThePlayerPlaced() {
        BlockPos other = new BlockPos(2, 0, 0);
        BlockPos own = new BlockPos(0, 1, 2);
        mc.field_71439_g.field_71071_by.func_70299_a(0, new ItemStack(new ItemShulkerBox()));
        setBlock(other, new BlockShulkerBox());
        setBlock(own, new BlockShulkerBox());
        module(AntiRegear.class).enable();
        try {
            MinecraftForge.EVENT_BUS.post(new PacketEvent.Send(new CPacketPlayerTryUseItemOnBlock(new BlockPos(0, 0, 2), EnumFacing.UP, EnumHand.MAIN_HAND, 0, 0, 0)));
            String out = type("tick");
            assertTrue(out, out.contains("CPacketPlayerDigging{START_DESTROY_BLOCK, " + other));
            assertTrue(out, out.contains("CPacketPlayerDigging{STOP_DESTROY_BLOCK, " + other));
            assertFalse(out, out.contains(own.toString()));
        } finally {
            setBlock(other, Blocks.field_150350_a);
            setBlock(own, Blocks.field_150350_a);
        }
    }

    @Test
    public void quiverReleasesTheBowLookingUpOnceDrawnLongEnough() {
        mc.field_71439_g.field_71071_by.func_70299_a(0, new ItemStack(new ItemBow()));
        mc.field_71439_g.setActiveHand(EnumHand.MAIN_HAND);
        module(Quiver.class).enable();
        mc.field_71439_g.func_70071_h_();
        assertFalse(type("tick").contains("pitch=-90.0"));
        mc.field_71439_g.func_70071_h_();
        mc.field_71439_g.func_70071_h_();
        assertTrue(type("tick").contains("pitch=-90.0"));
        assertFalse(mc.field_71439_g.func_184587_cr());
    }

    @Test
    public void pearlNotifyTellsWhoThrewAPearl() throws Exception {
        spawn("OtherPlayerMP", 10, "Alex");
        Entity pearl = Launch.spawn(mc.field_71441_e, "EnderPearl", 9, 0, 0, null);
        try {
            module(PearlNotify.class).enable();
            assertTrue(type("tick").contains("[CHAT] Alex"));
            assertFalse(type("tick").contains("Alex"));
        } finally {
            mc.field_71441_e.func_72900_e(pearl);
        }
    }

    @Test
    public void tracersDrawToPlayersInRangeOnly() throws Exception {
        module(Tracers.class).enable();
        Entity far = spawn("OtherPlayerMP", 200, "Far");
        GL11.glLineWidth(1.0F);
        type("render");
        assertEquals(1.0F, GL11.getLineWidth(), 0.0F);
        far.func_70107_b(20, 0, 0);
        type("render");
        assertEquals(2.0F, GL11.getLineWidth(), 0.0F);
        assertEquals(0, GL11.matrixDepth());
    }

    @Test
    public void skyColorClearsTheFogWhileEnabled() {
        EntityViewRenderEvent.FogDensity fog = new EntityViewRenderEvent.FogDensity(mc.field_71439_g, 1.0, 0.5F);
        SkyColor.getInstance().enable();
        assertTrue(MinecraftForge.EVENT_BUS.post(fog));
        assertEquals(0.0F, fog.getDensity(), 0.0F);
        SkyColor.getInstance().disable();
        fog = new EntityViewRenderEvent.FogDensity(mc.field_71439_g, 1.0, 0.5F);
        assertFalse(MinecraftForge.EVENT_BUS.post(fog));
    }
}
