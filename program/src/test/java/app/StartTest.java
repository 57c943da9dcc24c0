package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import app.Activity.ui.ItemIndex;
import app.BackgroundTexture.BookPageCodec.BasePageTask;
import app.Errors.BookPageCodec.AlroTia;
import app.client.gui.BackgroundTexture;
import app.client.gui.BookPageCodec;
import app.client.gui.CacheValue;
import app.config.Config;
import app.core.ChatMod;
import app.entity.model.util.Registry;
import app.gui.JsonStatsStore.AbstractJsonObject;
import app.gui.JsonStatsStore.pendingEntities;
import app.mixin.MixinLoader;
import mod.data.entries.Entry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.network.play.server.S38PacketPlayerListItem;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs of 001_app as its start joins them to the host: one test a job, then the rules they rest on. */
public class StartTest {
    static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        Launch.start();
        mc = Minecraft.func_71410_x();
    }

    static String output(String... lines) {
        PrintStream old = FontRenderer.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        FontRenderer.out = new PrintStream(buf, true);
        try {
            for (String line : lines) {
                Launch.handle(line);
            }
        } finally {
            FontRenderer.out = old;
        }
        return buf.toString();
    }

    /** Keeps the part's events of one type that the host's doings post; cancels the cancelable ones. */
    public static class Probe {
        final List<Event> seen = new ArrayList<>();

        @SubscribeEvent
        public void on(Event event) {
            if (event.getClass().getName().startsWith("app.")) {
                seen.add(event);
                if (event.isCancelable()) {
                    event.setCanceled(true);
                }
            }
        }

        <T> T first(Class<T> type) {
            for (Event event : seen) {
                if (type.isInstance(event)) {
                    return type.cast(event);
                }
            }
            return null;
        }
    }

    @Test
    public void theStartJoinsEveryJobAndReportsThoseItsHiddenStringsHoldBack() {
        Map<String, Throwable> heldBack = Main.instance.heldBack;
        for (String job : new String[] {"command ChatToggleCommand", "command IgnoreCommand", "ice-fill solver",
            "teleport-maze solver", "ice-path solver", "quiz helper", "storage and chest value tracker",
            "scoreboard and tab-list reader", "HUD element app.render.ArrowClickHandlerLeft"}) {
            Throwable cause = heldBack.get(job);
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(job + ": " + cause, cause.toString().contains("StringIndexOutOfBoundsException"));
        }
        assertFalse(heldBack.containsKey("mayor watcher"));
        assertFalse(heldBack.containsKey("HUD renderer"));
        // the seven HUD elements past the goal HUD are built and registered
        assertEquals(7, Registry.getElements().size());
    }

    @Test
    public void aSwitchedOnHudElementDrawsItsLinesOnTheOverlay() {
        assertFalse(output("render").contains("Golems Killed"));
        Config.display.golemLoot = true;
        try {
            String drawn = output("render");
            assertTrue(drawn, drawn.contains("[draw] Golems Killed: 0"));
            assertTrue(drawn, drawn.contains("[draw] Zealots: 0"));
        } finally {
            Config.display.golemLoot = false;
        }
    }

    @Test
    public void theSavedEntriesScreenOpensOnItsFlagAndDeletesTheSelectedEntry() {
        ChatMod.config.entries = new ArrayList<>(List.of(new Entry("home", "1 64 2"), new Entry("mine", "5 12 9")));
        ChatMod.config.openGui = true;
        String shown = output("tick", "screen");
        assertTrue(mc.field_71462_r instanceof ItemIndex);
        assertFalse(ChatMod.config.openGui);
        assertTrue(shown, shown.contains("2: Delete (id 3)") && shown.contains("3: home (id 101)") && shown.contains("4: mine (id 102)"));
        output("click 4", "click 2");
        assertEquals(1, ChatMod.config.entries.size());
        assertEquals("home", ChatMod.config.entries.get(0).getKey());
        assertTrue(output("screen").contains("3: home (id 101)"));
        mc.func_147108_a(null);
    }

    @Test
    public void anActionBarSkillGainReachesItsSkillsTracker() throws Exception {
        BasePageTask mining = new BasePageTask(AlroTia.MINING);
        // at the level cap the tracker needs no XP table; the target line's zero text is a hidden string
        mining.setCurrentLevel(60);
        Main.instance.settings.showTargetProgress = false;
        Main.instance.trackers.put(AlroTia.MINING, mining);
        try {
            String shown = output("bar §c100/100❤   §3+25 Mining (1,000/3,000)   §b50/50✎ Mana",
                    "bar §c100/100❤   §3+25 Mining (1,025/3,000)");
            assertTrue(shown, shown.contains("[action bar] 100/100❤   +25 Mining (1,025/3,000)"));
            Field count = BasePageTask.class.getDeclaredField("count");
            count.setAccessible(true);
            assertEquals(2, count.get(mining));
            // a chat line is no action bar
            output("> +25 Farming (1/3)");
            assertFalse(Main.instance.trackers.containsKey(AlroTia.FARMING));
            // below the cap the tracker reads the XP table, which the part does not ship
            shown = output("bar +25 Farming (1/3)");
            assertTrue(shown, shown.contains("[error]") && shown.contains("ArrayIndexOutOfBoundsException"));
            assertTrue(Main.instance.trackers.containsKey(AlroTia.FARMING));
        } finally {
            Main.instance.settings.showTargetProgress = true;
            Main.instance.trackers.clear();
        }
    }

    @Test
    public void theHostsScreenDrawSoundAndTabListArePostedAsThePartsEvents() {
        mc.func_147108_a(null);
        Probe probe = new Probe();
        MinecraftForge.EVENT_BUS.register(probe);
        try {
            GuiChest chest = new GuiChest(mc.field_71439_g.field_71071_by, new InventoryBasic("Backpack", false, 27));
            mc.func_147108_a(chest);
            CacheValue change = probe.first(CacheValue.class);
            assertNull(change.oldScreen);
            assertSame(chest, change.newScreen);

            output("render");
            AbstractJsonObject items = probe.first(AbstractJsonObject.class);
            assertSame(chest, items.screen);
            assertEquals(chest.field_147002_h.field_75151_b.size(), items.items.length);
            assertEquals("Backpack", probe.first(pendingEntities.class).inventoryName);
            mc.func_147108_a(null);

            // the probe cancels the part's sound event: the sound is not played
            int played = mc.func_147118_V().manager().played().size();
            mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147673_a(new ResourceLocation("random.click")));
            assertEquals("random.click", probe.first(BackgroundTexture.class).soundName);
            assertEquals(played, mc.func_147118_V().manager().played().size());

            S38PacketPlayerListItem list = new S38PacketPlayerListItem(S38PacketPlayerListItem.Action.ADD_PLAYER,
                    new S38PacketPlayerListItem.AddPlayerData(new GameProfile(UUID.randomUUID(), "Notch"), null));
            mc.func_147114_u().func_147256_a(list);
            assertSame(list, probe.first(app.client.gui.ItemIndex.class).packet);
            assertEquals(List.of("Notch"), probe.first(BookPageCodec.class).names);

            IChatComponent line = new ChatComponentText("hello");
            MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent((byte) 0, line));
            assertSame(line, probe.first(app.SylaTro.pendingEntities.class).component);
        } finally {
            MinecraftForge.EVENT_BUS.unregister(probe);
        }
    }

    @Test
    public void chatLinesSentWithoutAPlayerAreDeliveredOnTheNextTick() {
        EntityPlayerSP player = mc.field_71439_g;
        mc.field_71439_g = null;
        try {
            app.Errors.BookPageCodec.pendingEntities.sendText("kept back");
        } finally {
            mc.field_71439_g = player;
        }
        assertEquals(1, app.Errors.BookPageCodec.pendingEntities.queue.size());
        output("tick");
        assertTrue(app.Errors.BookPageCodec.pendingEntities.queue.isEmpty());
        assertTrue(mc.field_71456_v.func_146158_b().lines().get(0).func_150260_c().endsWith("kept back"));
    }

    @Test
    public void theMixinConfigsTheLoadingPluginRegistersNameThePartsMixins() throws Exception {
        List<String> named = new ArrayList<>();
        for (String config : MixinLoader.MIXIN_CONFIGS) {
            JsonObject json = new JsonParser().parse(new InputStreamReader(
                    MixinLoader.class.getClassLoader().getResourceAsStream(config), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement mixin : json.getAsJsonArray("client")) {
                String name = json.get("package").getAsString() + "." + mixin.getAsString();
                Class.forName(name, false, MixinLoader.class.getClassLoader());
                named.add(name);
            }
        }
        assertEquals(List.of("app.CalleVan.mixins.AlroTia", "app.CalleVan.mixins.BackgroundTexture",
                "app.mixin.accessor.GuiContainerAccessor"), named);
    }
}
