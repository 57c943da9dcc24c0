/*
 * Drives one feature per test through the Minecraft instance set up once by Launch.start. A test
 * switches a feature on with Configu7ba1u7406.set, places blocks or entities in mc.field_71441_e,
 * and then runs events or Launch.handle steps. Results are read from the first entry of the chat
 * list or from text printed while FontRenderer.out points at a buffer. The world, player and
 * settings are shared by all tests, and tests that add entities or inventory items remove them
 * before asserting.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.google.common.collect.ImmutableMap;
import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.BeforeClass;
import org.junit.Test;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u6307u4ee4.BlockScanCommand;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u6307u4ee4.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5febu6377u952e.u7eb3u897fu59b2u7eb3;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.Registry;

/** The jobs of 007_XiaoShadiao as the launcher starts them: one test a job. */
public class XiaoShadiaoJobsTest {
    static Minecraft mc;

    /**
     * Runs once before any test; mc keeps the instance set up by the start.
     */
    @BeforeClass
    public static void start() throws Exception {
        Launch.start();
        mc = Minecraft.func_71410_x();
    }

    /**
     * Points FontRenderer.out at an in-memory stream for the run of job and returns what was
     * printed, with autoflush so every line reaches buf; finally restores the old stream even when
     * job throws.
     */
    static String output(Runnable job) {
        PrintStream old = FontRenderer.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        FontRenderer.out = new PrintStream(buf, true);
        try {
            job.run();
        } finally {
            FontRenderer.out = old;
        }
        return buf.toString();
    }

    /**
     * Takes entry 0 of the list from lines(), which the tests read as the line just added.
     */
    static String lastChatLine() {
        List<IChatComponent> lines = mc.field_71456_v.func_146158_b().lines();
        return lines.get(0).func_150260_c();
    }

    @Test
    public void startRegistersKeysCommandsAndFeatures() {
        // All three key fields of u7eb3u897fu59b2u7eb3 must appear in the array field_74324_K, in
        // any order.
        assertTrue(Arrays.asList(mc.field_71474_y.field_74324_K).containsAll(Arrays.asList(u7eb3u897fu59b2u7eb3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, u7eb3u897fu59b2u7eb3.你不用太在意我就让我一直观察你吧, u7eb3u897fu59b2u7eb3.神也是如此吧)));
        // both commands carry the hidden name "", so the second registered takes it
        assertTrue(ClientCommandHandler.instance.func_71555_a().get("") instanceof BlockScanCommand);
        assertTrue(Registry.getRegistry().isReady());
    }

    @Test
    public void configCommandSetsTheKeyAndAnswers() throws Exception {
        // Arguments are key then value: DyingTip is stored as 1 and the command answers "DyingTip
        // = 1".
        new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2().func_71515_b(mc.field_71439_g, new String[] {"DyingTip", "1"});
        assertEquals(1, Configu7ba1u7406.getDyingTip());
        assertEquals("DyingTip = 1", lastChatLine());
        try {
            // An unknown key throws WrongUsageException instead of answering.
            new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2().func_71515_b(mc.field_71439_g, new String[] {"NoSuchKey", "1"});
            throw new AssertionError("an unknown key was taken");
        } catch (WrongUsageException expected) {
        }
    }

    @Test
    public void blockScanListsTheBlocksAboveTheNearestBed() {
        // Bed foot three blocks along x from the player, at the player's height.
        BlockPos bed = new BlockPos(mc.field_71439_g.field_70165_t + 3, mc.field_71439_g.field_70163_u, mc.field_71439_g.field_70161_v);
        mc.field_71441_e.func_175656_a(bed, Blocks.field_150324_C.withProperties(ImmutableMap.of("part", "foot")));
        // Water at one block above the bed and lava at three, with air left at two; the expected
        // "LavaAirWater" lists the three from the top down.
        mc.field_71441_e.func_175656_a(bed.func_177984_a(), Blocks.field_150355_j.func_176223_P());
        mc.field_71441_e.func_175656_a(bed.func_177982_a(0, 3, 0), Blocks.field_150353_l.func_176223_P());
        BlockScanCommand.sendBlockInfo();
        assertEquals("LavaAirWater", lastChatLine());
    }

    @Test
    public void autoSneakHoldsSneakFromOneActionBarLineToTheNext() {
        Configu7ba1u7406.set("AutoFixWindows", "1");
        KeyBinding sneak = mc.field_71474_y.field_74311_E;
        // Type 2 is the action-bar position; the first line presses sneak and the next one
        // releases it.
        MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent((byte) 2, new ChatComponentText("a")));
        assertTrue(sneak.func_151470_d());
        MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent((byte) 2, new ChatComponentText("b")));
        assertTrue(!sneak.func_151470_d());
    }

    @Test
    public void ammoCountIsToldWhileTheGunIsUsed() {
        Configu7ba1u7406.set("BlockingDeadChestHighLight", "1");
        // Slot 0 holds the used item and slot 1 a stack of 10; the expected line "Golden Shovel10"
        // joins a name and that count with no separator.
        mc.field_71439_g.field_71071_by.func_70299_a(0, new ItemStack(Items.field_151011_C));
        mc.field_71439_g.field_71071_by.func_70299_a(1, new ItemStack(Items.field_151073_bk, 10));
        // Count of hint entries before the tick; the tick must add exactly one.
        int hints = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.all().size();
        // Holds the key of field_74313_G through one tick and releases it right after, so the
        // pressed state does not reach later tests.
        KeyBinding.func_74510_a(mc.field_71474_y.field_74313_G.func_151463_i(), true);
        String out = output(() -> mc.func_71407_l());
        KeyBinding.func_74510_a(mc.field_71474_y.field_74313_G.func_151463_i(), false);
        mc.field_71439_g.field_71071_by.func_70299_a(0, null);
        mc.field_71439_g.field_71071_by.func_70299_a(1, null);
        assertTrue(out, out.contains("[CHAT] Golden Shovel10") && out.contains("[sound] minecraft:"));
        assertEquals(hints + 1, pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.all().size());
    }

    @Test
    public void bowStandShowsTheNearestPlayersDistance() throws Exception {
        Configu7ba1u7406.set("MMShowBowLocation", "1");
        EntityArmorStand stand = new EntityArmorStand(mc.field_71441_e);
        stand.func_82142_c(true);
        stand.func_70035_c()[0] = new ItemStack(new ItemBow());
        // Stand at x 40 and the player at x 47, both at y 0 and z 0, so the drawn text "7" is
        // their distance, 47 - 40.
        stand.func_70107_b(40, 0, 0);
        EntityOtherPlayerMP other = new EntityOtherPlayerMP(mc.field_71441_e, new GameProfile(UUID.randomUUID(), "Archer"));
        other.func_70107_b(47, 0, 0);
        mc.field_71441_e.func_72838_d(stand);
        mc.field_71441_e.func_72838_d(other);
        String out = output(() -> Launch.handle("render"));
        mc.field_71441_e.func_72900_e(stand);
        mc.field_71441_e.func_72900_e(other);
        assertTrue(out, out.contains("[draw] 7\n"));
    }

    /**
     * Difference of two bounding-box fields, read as width: 0.5 for a normal stand, 0.0 once its
     * hitbox is removed.
     */
    static double width(EntityArmorStand stand) {
        return stand.func_174813_aQ().field_72336_d - stand.func_174813_aQ().field_72340_a;
    }

    @Test
    public void standsLoseTheirHitboxOnlyWhileTheSidebarShowsAGameThePlayerIsIn() throws Exception {
        Configu7ba1u7406.set("RemoveInvAmStHitbox", "1");
        EntityArmorStand stand = new EntityArmorStand(mc.field_71441_e);
        stand.func_82142_c(true);
        stand.func_70107_b(mc.field_71439_g.field_70165_t + 2, mc.field_71439_g.field_70163_u, mc.field_71439_g.field_70161_v);
        mc.field_71441_e.func_72838_d(stand);
        mc.field_71439_g.field_71071_by.func_70299_a(0, new ItemStack(Items.field_151037_a));
        Thread.sleep(2500); // the feature gathers the stands near the player once a second (two rounds, for a slow machine)
        // A sidebar without a game line: the stand keeps its width.
        Launch.handle("sidebar Lobby");
        Launch.handle("tick");
        double noLines = width(stand);
        // A game sidebar, but with field_70128_L set the player counts as dead, and the width
        // stays 0.5 until the player is alive again.
        Launch.handle("sidebar Game | Map: Castle");
        mc.field_71439_g.field_70128_L = true;
        Launch.handle("tick");
        double dead = width(stand);
        mc.field_71439_g.field_70128_L = false;
        Launch.handle("tick");
        mc.field_71439_g.field_71071_by.func_70299_a(0, null);
        mc.field_71441_e.func_72900_e(stand);
        // One string holds all three widths, lobby, dead and alive in a game, so a failure shows
        // them together.
        assertEquals("0.5 0.5 0.0", noLines + " " + dead + " " + width(stand));
    }

    @Test
    public void bossBarShowsTheBossByName() throws Exception {
        Configu7ba1u7406.set("BossBar", "1");
        // The limit is set to a number, and the Wither's name must be drawn on a line of its own.
        Configu7ba1u7406.set("BossBarDisplayLimit", "3");
        EntityWither wither = new EntityWither(mc.field_71441_e);
        mc.field_71441_e.func_72838_d(wither);
        String out = output(() -> Launch.handle("render"));
        mc.field_71441_e.func_72900_e(wither);
        assertTrue(out, out.contains("[draw] Wither\n"));
    }

    @Test
    public void tipScreenGoesBackToTheMainMenu() {
        mc.func_147108_a(new pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f());
        assertEquals(2, mc.field_71462_r.buttons().size());
        // "click 1" presses the second of the two buttons by its place in buttons(), which opens
        // the main menu.
        Launch.handle("click 1");
        assertTrue(mc.field_71462_r instanceof GuiMainMenu);
        mc.func_147108_a(null);
    }
}
