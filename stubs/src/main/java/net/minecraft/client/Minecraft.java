// Stand-in for the Minecraft client (host program, not served by any registry): the client singleton with
// its player, world, settings, in-game GUI and open screen. Built by the launcher.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.DefaultResourcePack;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.util.Session;
import net.minecraft.util.Timer;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class Minecraft {
    private static Minecraft theMinecraft;

    public final File field_71412_D;
    public GameSettings field_71474_y;
    public FontRenderer field_71466_p;
    public GuiIngame field_71456_v;
    public GuiScreen field_71462_r;
    public WorldClient field_71441_e;
    public EntityPlayerSP field_71439_g;
    public int field_71443_c = 854;
    /** playerController, entityRenderer, timer, renderManager, mcSoundHandler */
    public PlayerControllerMP field_71442_b = new PlayerControllerMP(this);
    public EntityRenderer field_71460_t = new EntityRenderer(this);
    public final Timer field_71428_T = new Timer(20.0F);
    private final RenderManager field_175616_W = new RenderManager();
    private final SoundHandler field_147127_av = new SoundHandler();
    private final RenderItem renderItem = new RenderItem();
    public int field_71440_d = 480;
    private NetHandlerPlayClient netHandler;

    public Minecraft(File gameDir) {
        theMinecraft = this;
        field_71412_D = gameDir;
        field_71474_y = new GameSettings(this);
        field_71466_p = new FontRenderer();
        field_71456_v = new GuiIngame(this);
        field_71441_e = new WorldClient();
        field_71439_g = new EntityPlayerSP(this, field_71441_e);
        field_71441_e.func_72838_d(field_71439_g);
    }

    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    /** displayGuiScreen: tells the handlers (GuiOpenEvent: they may put another screen in its place or keep
     * the open one), then closes the open screen and opens the given one (null closes). */
    public void func_147108_a(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        screen = event.gui;
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution res = new ScaledResolution(this);
            screen.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
        }
    }

    /** runTick: one client tick, START and END around the open screen's update. */
    public void func_71407_l() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71462_r != null) {
            field_71462_r.func_73876_c();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** getNetHandler: the connection to the server. */
    public NetHandlerPlayClient func_147114_u() {
        if (netHandler == null) {
            netHandler = new NetHandlerPlayClient(this);
        }
        return netHandler;
    }

    public boolean func_71356_B() {
        return false;
    }

    /** getRenderPartialTicks */
    public float func_184121_ak() {
        return field_71428_T.field_194147_b;
    }

    /** getRenderManager */
    public RenderManager func_175598_ae() {
        return field_175616_W;
    }

    /** getRenderItem */
    public RenderItem func_175599_af() {
        return renderItem;
    }

    /** getSoundHandler */
    public SoundHandler func_147118_V() {
        return field_147127_av;
    }

    /** getRenderViewEntity: the entity the view follows, the player. */
    public Entity func_175606_aa() {
        return field_71439_g;
    }

    // 1.8.9 members used by 007_XiaoShadiao
    public final DefaultResourcePack field_110450_ap = new DefaultResourcePack();
    private final TextureManager textureManager = new TextureManager(field_110450_ap);
    private final LanguageManager languageManager = new LanguageManager(System.getProperty("minecraft.language", "en_US"));
    private final Session session = new Session(System.getProperty("minecraft.user", "Player"));
    private final Thread clientThread = Thread.currentThread();

    /** getLanguageManager */
    public LanguageManager func_135016_M() {
        return languageManager;
    }

    /** getTextureManager */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** getSession */
    public Session func_110432_I() {
        return session;
    }

    /** isCallingFromMinecraftThread */
    public boolean func_152345_ab() {
        return Thread.currentThread() == clientThread;
    }

    /** shutdown: the game is left at the end of the tick; here the player is told so. */
    public void func_71400_g() {
        FontRenderer.out.println("[game] shutting down");
        func_147108_a(null);
    }
}
