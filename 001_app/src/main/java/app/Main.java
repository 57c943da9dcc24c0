/*
 * Connects the mod to the host game. preInit loads the config file and writes it back. init
 * registers chat commands, listeners and HUD elements through join, which logs each failure and
 * records it in heldBack so that one broken piece does not stop the rest. Last, init registers
 * this object's handlers and the packet hook. The handlers turn host events (chat, screens,
 * sounds, packets) into the mod's own event types. The tick handler drains queued chat lines,
 * opens the entry list when asked and ticks every skill tracker.
 */
package app;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.Activity.client.screen.ScreenState;
import app.Activity.ui.ItemIndex;
import app.BackgroundTexture.BookPageCodec.BasePageTask;
import app.Errors.BookPageCodec.AlroTia;
import app.config.store.ConfigFile;
import app.core.ChatMod;
import app.entity.model.util.Registry;
import app.util.text.TextUtil;
import mod.gui.base.HudElement;
import mod.util.scoreboard.ScoreboardUtils;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.command.ICommand;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S13PacketDestroyEntities;
import net.minecraft.network.play.server.S2DPacketOpenWindow;
import net.minecraft.network.play.server.S2FPacketSetSlot;
import net.minecraft.network.play.server.S38PacketPlayerListItem;
import net.minecraft.network.play.server.S3DPacketDisplayScoreboard;
import net.minecraft.network.play.server.S3EPacketTeams;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The part's main object: its settings, and its start. At init it registers the chat commands, the
 * listeners and the HUD elements, each on its own, reporting what fails with its cause; its own
 * handlers post the part's events where the host hands on what they carry, feed the skill trackers
 * from the action bar, open the saved entries' screen and deliver the chat lines kept back.
 */
@Mod(modid = "app", name = "app", version = "1.0", clientSideOnly = true, acceptedMinecraftVersions = "[1.8.9]")
public class Main {
    /**
     * Named logger that join writes its failure reports to.
     */
    public static final Logger LOGGER = LogManager.getLogger("app");

    /** The HUD elements the start builds; the goal HUD registers itself. */
    private static final String[] HUD_ELEMENTS = {"app.hud.app.elements.AlroTia", "app.hud.app.gui.CacheRegistry",
        "app.hud.elements.SearchBar", "app.hud.elements.WitherShieldDisplay", "mod.gui.hud.DolphinDisplay",
        "mod.gui.hud.SylaTro", "mod.gui.hud.elements.pendingEntities", "app.render.ArrowClickHandlerLeft"};

    /** A skill gain on the action bar, as the tracker's update reads it: "+25 Mining (1,000/3,000)". */
    private static final Pattern SKILL_GAIN = Pattern.compile("\\+[\\d,.]+ [A-Za-z]+ \\([\\d,.]+/[\\d,.]+\\)");

    /**
     * Forge injects the loaded instance into this field; the initializer gives it a value before
     * that happens.
     */
    @Mod.Instance
    public static Main instance = new Main();

    public final Settings settings = new Settings();

    public final Modules modules = new Modules();

    /** What the start could not join, with the cause. */
    public final Map<String, Throwable> heldBack = new LinkedHashMap<>();

    /** The skill trackers, one a skill, each made by the first action-bar line of its skill. */
    public final Map<AlroTia, BasePageTask> trackers = new EnumMap<>(AlroTia.class);

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ConfigFile.instance.load();
        // written back at once, so that a first start leaves every setting in the file to be edited
        ConfigFile.instance.save();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Each command is built by its Callable inside join, so a command whose construction
        // throws is logged and skipped while the others still register.
        for (Map.Entry<String, Callable<ICommand>> command : app.chat.pendingEntities.commands().entrySet()) {
            join("command " + command.getKey(), () -> ClientCommandHandler.instance.func_71560_a(command.getValue().call()));
        }
        // listen builds the listener inside join and registers it on the event bus only if
        // construction succeeds.
        listen("ice-fill solver", app.bench.app.ChestHighlighter::new);
        listen("teleport-maze solver", app.bench.render.ArrowButtonLeft::new);
        listen("ice-path solver", app.bench.render.BasePageTask::new);
        listen("quiz helper", app.features.chat.ArrowClickHandlerRight::new);
        listen("storage and chest value tracker", app.bench.render.stringCache::new);
        listen("mayor watcher", app.hud.BookPageCodec.ParentScreen::new);
        listen("scoreboard and tab-list reader", () -> {
            // The one-argument Class.forName also initialises ScoreboardUtils. A failure in its
            // static setup is therefore recorded against this job instead of surfacing on the
            // first tick.
            Class.forName(ScoreboardUtils.class.getName());
            return new ScoreboardReader();
        });
        for (String name : HUD_ELEMENTS) {
            join("HUD element " + name, () -> {
                // The no-argument constructor is looked up reflectively, and setAccessible lets
                // non-public constructors be called too.
                Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
                constructor.setAccessible(true);
                Object element = constructor.newInstance();
                // An element that registered itself in its constructor, such as the goal HUD, is
                // found here and not registered a second time; the check uses equals.
                if (!Registry.getElements().contains(element)) {
                    Registry.register((HudElement) element);
                }
                return element;
            });
        }
        listen("HUD renderer", Registry::new);
        // Only from here on do this class's @SubscribeEvent handlers receive events.
        MinecraftForge.EVENT_BUS.register(this);
        // Every incoming packet is also passed to onPacket.
        NetHandlerPlayClient.packetHooks.add(this::onPacket);
    }

    private void listen(String job, Callable<?> listener) {
        join(job, () -> {
            MinecraftForge.EVENT_BUS.register(listener.call());
            return null;
        });
    }

    /**
     * Catches Throwable, so linkage errors from classes that fail to load are caught too. A second
     * failure under the same job name replaces the first in heldBack. A log line reads, for
     * example, "java.lang.RuntimeException: a <- caused by java.io.IOException: b".
     */
    private void join(String job, Callable<?> start) {
        try {
            start.call();
        } catch (Throwable t) {
            heldBack.put(job, t);
            StringBuilder cause = new StringBuilder(String.valueOf(t));
            for (Throwable c = t.getCause(); c != null; c = c.getCause()) {
                cause.append(" <- caused by ").append(c);
            }
            LOGGER.error(job + " held back: " + cause);
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // The tick event fires in both START and END phases; acting only on END, and only while a
        // player exists, runs this once per tick in a world.
        if (event.phase != TickEvent.Phase.END || mc.field_71439_g == null) {
            return;
        }
        // Drains the whole queue each tick, delivering lines in poll order.
        while (!app.Errors.BookPageCodec.pendingEntities.queue.isEmpty()) {
            app.Errors.BookPageCodec.pendingEntities.deliver(app.Errors.BookPageCodec.pendingEntities.queue.poll());
        }
        if (ChatMod.config.openGui) {
            // The request is cleared before the screen opens, so it opens once. listOpen stays
            // true until ScreenState.Activity resets it.
            ChatMod.config.openGui = false;
            ScreenState.listOpen = true;
            // the screen's heading and the editor's texts are hidden strings
            mc.func_147108_a(new ItemIndex("", null, "", "", ChatMod.config.entries));
        }
        for (BasePageTask tracker : trackers.values()) {
            tracker.pendingEntities();
        }
    }

    @SubscribeEvent
    public void onChatReceived(ClientChatReceivedEvent event) {
        // Listeners may swap the message component, and writing it back makes the game show their
        // version.
        app.SylaTro.pendingEntities chat = new app.SylaTro.pendingEntities(event.type, event.message);
        MinecraftForge.EVENT_BUS.post(chat);
        event.message = chat.component;
        // Type 2 is the action bar, the only place skill gains are read from.
        if (event.type != 2) {
            return;
        }
        Matcher gain = SKILL_GAIN.matcher(TextUtil.strip(event.message.func_150260_c()));
        // find loops, so several gains in one line each update their own tracker.
        while (gain.find()) {
            // "+25 Mining (1,000/3,000)" splits into "+25", "Mining" and "(1,000/3,000)", so
            // parts[1] is "Mining", which matches MINING regardless of case.
            String[] parts = gain.group().split(" ");
            for (AlroTia skill : AlroTia.values()) {
                if (skill.name().equalsIgnoreCase(parts[1])) {
                    // The first gain of a skill creates its tracker with that skill; a name that
                    // no skill matches is ignored.
                    trackers.computeIfAbsent(skill, BasePageTask::new).update(parts);
                }
            }
        }
    }

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        // Posts both the screen being replaced and the incoming one, which is null when a screen
        // is closing.
        MinecraftForge.EVENT_BUS.post(new app.client.gui.CacheValue(Minecraft.func_71410_x().field_71462_r, event.gui));
    }

    @SubscribeEvent
    public void onDrawScreen(GuiScreenEvent.DrawScreenEvent.Post event) {
        if (!(event.gui instanceof GuiContainer)) {
            return;
        }
        GuiContainer screen = (GuiContainer) event.gui;
        List<Slot> slots = screen.field_147002_h.field_75151_b;
        // A snapshot of every slot's stack, in the container's slot order.
        ItemStack[] items = new ItemStack[slots.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = slots.get(i).func_75211_c();
        }
        // The last argument is the container's window id.
        MinecraftForge.EVENT_BUS.post(new app.gui.JsonStatsStore.AbstractJsonObject(screen, items, screen.field_147002_h.field_75152_c));
        for (Slot slot : slots) {
            // Chest screens get a chest-specific per-slot event; any other container gets the
            // generic one.
            MinecraftForge.EVENT_BUS.post(screen instanceof GuiChest ? new app.gui.JsonStatsStore.pendingEntities(slot, (GuiChest) screen)
                    : new app.SylaTro.JsonStatsStore.BackgroundTexture(slot, screen));
        }
    }

    @SubscribeEvent
    public void onPlaySound(PlaySoundEvent event) {
        // post returns true when a listener cancels the event; the result is then set to null so
        // the sound is not played. The null check skips posting when there is no sound.
        if (event.result != null && MinecraftForge.EVENT_BUS.post(new app.client.gui.BackgroundTexture(event.manager, event.result))) {
            event.result = null;
        }
    }

    private void onPacket(Packet<?> packet) {
        // The raw packet event is posted for every packet before the typed events for the four
        // packet kinds below; ScoreboardReader listens to the raw one.
        MinecraftForge.EVENT_BUS.post(new app.client.gui.ItemIndex(packet));
        if (packet instanceof S38PacketPlayerListItem) {
            MinecraftForge.EVENT_BUS.post(new app.client.gui.BookPageCodec((S38PacketPlayerListItem) packet));
        } else if (packet instanceof S13PacketDestroyEntities) {
            MinecraftForge.EVENT_BUS.post(new app.client.gui.StateGate((S13PacketDestroyEntities) packet));
        } else if (packet instanceof S2FPacketSetSlot) {
            MinecraftForge.EVENT_BUS.post(new app.SylaTro.JsonStatsStore.CacheValue((S2FPacketSetSlot) packet));
        } else if (packet instanceof S2DPacketOpenWindow) {
            MinecraftForge.EVENT_BUS.post(new app.gui.JsonStatsStore.render((S2DPacketOpenWindow) packet));
        }
    }

    /**
     * The scoreboard and tab-list reader's joins: the sidebar and the tab list read each tick, its two
     * packet hooks fed by the raw packet event.
     */
    public static class ScoreboardReader {
        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                ScoreboardUtils.updateScoreboardLines();
                ScoreboardUtils.loadRenderNames();
                ScoreboardUtils.updatePlayerList();
            }
        }

        @SubscribeEvent
        public void onPacket(app.client.gui.ItemIndex event) {
            // Only display-scoreboard and team packets are taken from the raw packet event; all
            // others are ignored.
            if (event.packet instanceof S3DPacketDisplayScoreboard) {
                ScoreboardUtils.onDisplayScoreboard((S3DPacketDisplayScoreboard) event.packet);
            } else if (event.packet instanceof S3EPacketTeams) {
                ScoreboardUtils.onTeams((S3EPacketTeams) event.packet);
            }
        }
    }

    /**
     * What the skill tracker shows.
     */
    public static class Settings {
        /**
         * Every part of the tracker display starts switched on.
         */
        public boolean showTimeLeft = true;
        public boolean showTargetProgress = true;
        public boolean showActionsLeft = true;
        public boolean showStatus = true;
        public boolean showTimes = true;
        public boolean showPrimary = true;
        public boolean showSecondary = true;
        public boolean showTotals = true;
    }

    public static class Modules {
        /**
         * Modules, Manager and LineTracker each hold exactly one instance of the next, all created
         * together with the main object.
         */
        private final Manager manager = new Manager();

        public Manager getManager() {
            return manager;
        }
    }

    public static class Manager {
        private final LineTracker tracker = new LineTracker();

        public LineTracker getTracker() {
            return tracker;
        }
    }

    /**
     * The last scoreboard team text the scoreboard reader handed on.
     */
    public static class LineTracker {
        /**
         * Starts as an empty string, so getLine returns a non-null value even before the first
         * update.
         */
        private String line = "";

        public void update(String line) {
            this.line = line;
        }

        public String getLine() {
            return line;
        }
    }
}
