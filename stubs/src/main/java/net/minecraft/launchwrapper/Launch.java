// Stand-in for launchwrapper and the Minecraft client's game loop (host program, not served by any
// registry): the console launcher. It plays the host's part at the start (FML's loading plugins and
// mods, see ModLoader), then reads lines as the player at the game window:
//   /name args      typed into chat (client commands take it first)    say text   typed into chat as it stands
//   > text          a chat line arriving from the server               key NAME   press a key binding's key
//   bar text        an action-bar text from the server (chat of type 2)
//   tick [n]        client ticks                                       render     one frame; drawn text printed
//   screen          the open screen and its buttons                    click N    press button N
//   spawn TYPE x y z [name]   put an entity into the world             quit
//   sidebar Title | line 1 | line 2   the server shows the scoreboard sidebar with that title and lines
package net.minecraft.launchwrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.ModLoader;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Launch {
    private static final String[] ENTITY_PACKAGES = {"net.minecraft.entity", "net.minecraft.entity.item",
        "net.minecraft.entity.monster", "net.minecraft.entity.passive", "net.minecraft.entity.boss",
        "net.minecraft.entity.projectile", "net.minecraft.client.entity"};

    public static File minecraftHome;
    public static File assetsDir;
    public static LaunchClassLoader classLoader;
    public static Map<String, Object> blackboard;
    private static ModLoader loader;

    /**
     * The arguments are ignored here, unlike launchwrapper, whose main reads the game folder,
     * assets folder, tweak classes and other options from them and then starts the game; this one
     * starts the host and then reads console lines until quit or the end of input.
     */
    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        FontRenderer.out.println("Type a line (/command, say text, > server chat, bar action-bar text, key NAME, tick [n], render, screen, click N, spawn TYPE x y z [name], sidebar Title | line 1 | ..., quit).");
        String line;
        while ((line = in.readLine()) != null && handle(line)) {
        }
    }

    /** The start: game folder, client, loading plugins, mods. Runs once. */
    public static synchronized ModLoader start() throws IOException {
        if (loader == null) {
            // The game folder comes from the minecraft.home property, default run under the
            // working folder, with assets in its assets folder; launchwrapper takes both from its
            // --gameDir and --assetsDir options.
            minecraftHome = new File(System.getProperty("minecraft.home", "run")).getAbsoluteFile();
            minecraftHome.mkdirs();
            assetsDir = new File(minecraftHome, "assets");
            blackboard = new HashMap<>();
            // The loader here is given no URLs and sits over the program's own loader, whereas
            // launchwrapper builds it from the class path URLs of the loader that loaded Launch.
            classLoader = new LaunchClassLoader(new URL[0], Launch.class.getClassLoader());
            new Minecraft(minecraftHome);
            loader = new ModLoader(FontRenderer.out);
            loader.runLoadingPlugins();
            loader.loadMods();
        }
        return loader;
    }

    /** One typed line; false once the player quits. A failure is printed and the game goes on. */
    public static boolean handle(String line) {
        PrintStream out = FontRenderer.out;
        Minecraft mc = Minecraft.func_71410_x();
        line = line.trim();
        String[] w = line.split("\\s+");
        try {
            if (line.isEmpty()) {
                return true;
            } else if (line.equals("quit")) {
                return false;
            } else if (line.startsWith("/")) {
                type(line);
            } else if (w[0].equals("say")) {
                type(line.substring(3).trim());
            } else if (line.startsWith(">")) {
                ClientChatReceivedEvent event = new ClientChatReceivedEvent((byte) 0, new ChatComponentText(line.substring(1).trim()));
                if (!MinecraftForge.EVENT_BUS.post(event)) {
                    mc.field_71456_v.func_146158_b().func_146227_a(event.message);
                }
            } else if (w[0].equals("bar")) {
                ClientChatReceivedEvent event = new ClientChatReceivedEvent((byte) 2, new ChatComponentText(line.substring(3).trim()));
                if (!MinecraftForge.EVENT_BUS.post(event)) {
                    out.println("[action bar] " + FontRenderer.stripFormatting(event.message.func_150254_d()));
                }
            } else if (w[0].equals("key") && w.length == 2) {
                pressKey(w[1].toUpperCase());
            } else if (w[0].equals("tick")) {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) {
                    mc.func_71407_l();
                }
            } else if (line.equals("render")) {
                render(mc);
            } else if (line.equals("screen")) {
                GuiScreen screen = mc.field_71462_r;
                out.println("[screen] " + (screen == null ? "none" : screen.getClass().getName()));
                if (screen != null) {
                    List<GuiButton> buttons = screen.buttons();
                    for (int i = 0; i < buttons.size(); i++) {
                        GuiButton b = buttons.get(i);
                        out.println("  " + i + ": " + FontRenderer.stripFormatting(b.field_146126_j) + " (id " + b.field_146127_k
                                + (b.field_146124_l ? "" : ", disabled") + (b.field_146125_m ? "" : ", hidden") + ")");
                    }
                }
            } else if (w[0].equals("click") && w.length == 2) {
                GuiScreen screen = mc.field_71462_r;
                if (screen == null) {
                    out.println("[screen] none is open");
                } else {
                    GuiButton b = screen.buttons().get(Integer.parseInt(w[1]));
                    int x = b.field_146128_h + b.field_146120_f / 2;
                    int y = b.field_146129_i + b.field_146121_g / 2;
                    Mouse.setEvent(x, y, 0, true);
                    screen.click(x, y);
                    Mouse.setEvent(x, y, 0, false);
                }
            } else if (w[0].equals("spawn") && (w.length == 5 || w.length == 6)) {
                Entity e = spawn(mc.field_71441_e, w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                        Double.parseDouble(w[4]), w.length == 6 ? w[5] : null);
                out.println("[world] " + (e.field_70128_L ? "kept out: " : "spawned ") + e);
            } else if (w[0].equals("sidebar")) {
                // as the server does: an objective named by the line, its lines as scores (top line highest), in slot 1
                Scoreboard board = mc.field_71441_e.func_96441_U();
                String[] parts = line.substring(7).split("\\|");
                ScoreObjective sidebar = board.func_96518_b(line);
                if (sidebar == null) {
                    sidebar = board.addObjective(line);
                    sidebar.func_96681_a(parts[0].trim());
                    for (int i = 1; i < parts.length; i++) {
                        board.func_96529_a(parts[i].trim(), sidebar).func_96647_c(parts.length - i);
                    }
                }
                board.func_96530_a(1, sidebar);
            } else {
                out.println("Unknown line. Lines: /command, say text, > server chat, bar action-bar text, key NAME, tick [n], render, screen, click N, spawn TYPE x y z [name], sidebar Title | line 1 | ..., quit");
            }
        } catch (Throwable t) {
            out.println("[error] " + ModLoader.describe(t));
        }
        return true;
    }

    /** The player types a chat line and sends it. */
    private static void type(String message) {
        Minecraft mc = Minecraft.func_71410_x();
        ClientChatEvent event = new ClientChatEvent(message);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getMessage().isEmpty()) {
            return;
        }
        message = event.getMessage();
        if (!message.startsWith("/") || ClientCommandHandler.instance.func_71556_a(mc.field_71439_g, message) == 0) {
            mc.field_71439_g.func_71165_d(message);
        }
    }

    /** A key goes down for one tick: into the open screen, else to the key bindings and the input event. */
    private static void pressKey(String name) throws IOException {
        Minecraft mc = Minecraft.func_71410_x();
        int code = Keyboard.getKeyIndex(name);
        if (code == Keyboard.KEY_NONE) {
            FontRenderer.out.println("[key] unknown key " + name);
            return;
        }
        char c = name.length() == 1 ? name.toLowerCase().charAt(0) : 0;
        Keyboard.setEvent(code, true, c);
        if (mc.field_71462_r != null) {
            mc.field_71462_r.type(c, code);
        } else {
            KeyBinding.func_74510_a(code, true);
            KeyBinding.func_74507_a(code);
            MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        }
        mc.func_71407_l();
        Keyboard.setEvent(code, false, c);
        KeyBinding.func_74510_a(code, false);
    }

    private static void render(Minecraft mc) {
        // Partial ticks are fixed at 1 here, where the game passes its timer's fraction of the
        // current tick, so every handler sees each frame as falling at the end of a tick.
        float partialTicks = 1.0F;
        if (mc.field_71441_e != null) {
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(partialTicks));
        }
        RenderGameOverlayEvent parent = new RenderGameOverlayEvent(partialTicks, new ScaledResolution(mc));
        if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, RenderGameOverlayEvent.ElementType.ALL))) {
            // Only boss health, text and chat get their own Pre and Post events here; Forge's
            // in-game overlay fires these for many more elements, such as health, food and the
            // crosshair, so handlers waiting on those never run.
            for (RenderGameOverlayEvent.ElementType type : new RenderGameOverlayEvent.ElementType[] {
                RenderGameOverlayEvent.ElementType.BOSSHEALTH, RenderGameOverlayEvent.ElementType.TEXT,
                RenderGameOverlayEvent.ElementType.CHAT}) {
                if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, type))) {
                    MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, type));
                }
            }
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.ALL));
        }
        if (mc.field_71462_r != null) {
            GuiScreen screen = mc.field_71462_r;
            screen.func_73863_a(Mouse.getX(), Mouse.getY(), partialTicks);
            MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(screen, Mouse.getX(), Mouse.getY(), partialTicks));
        }
    }

    /** An entity of the named type (EntityArmorStand or ArmorStand, ...), built for the world and placed. */
    public static Entity spawn(World world, String type, double x, double y, double z, String name) throws ReflectiveOperationException {
        String simple = type.startsWith("Entity") ? type : "Entity" + type;
        for (String pkg : ENTITY_PACKAGES) {
            Class<?> c;
            try {
                c = Class.forName(pkg + "." + simple);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Entity entity;
            Constructor<?> withProfile = null;
            for (Constructor<?> k : c.getConstructors()) {
                if (k.getParameterCount() == 2 && k.getParameterTypes()[1] == GameProfile.class) {
                    withProfile = k;
                }
            }
            if (withProfile != null) {
                String n = name == null ? "Player" + (int) (Math.random() * 1000) : name;
                entity = (Entity) withProfile.newInstance(world, new GameProfile(UUID.nameUUIDFromBytes(n.getBytes(StandardCharsets.UTF_8)), n));
            } else {
                entity = (Entity) c.getConstructor(World.class).newInstance(world);
                if (name != null) {
                    entity.func_96094_a(name);
                }
            }
            entity.func_70107_b(x, y, z);
            if (!world.func_72838_d(entity)) {
                entity.func_70106_y();
            }
            return entity;
        }
        throw new ClassNotFoundException("no entity type " + type);
    }
}
