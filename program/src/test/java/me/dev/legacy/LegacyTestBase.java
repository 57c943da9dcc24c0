package me.dev.legacy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import me.dev.legacy.features.command.Command;
import me.dev.legacy.features.modules.Module;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.launchwrapper.Launch;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/** Starts the launcher once; each test gets a player standing still on the ground at the origin. */
public abstract class LegacyTestBase {
    protected static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        Launch.start();
        mc = Minecraft.func_71410_x();
    }

    @Before
    public void standStill() {
        EntityPlayerSP player = mc.field_71439_g;
        player.func_70107_b(0, 0, 0);
        player.field_70159_w = player.field_70181_x = player.field_70179_y = 0;
        player.field_191988_bg = player.field_70702_br = 0;
        player.field_70122_E = true;
    }

    @After
    public void disableAll() {
        Legacy.moduleManager.disableAll();
    }

    /** The registered module of that class. */
    protected static <T extends Module> T module(Class<T> type) {
        return type.cast(Legacy.moduleManager.getModules().stream().filter(type::isInstance).findFirst().get());
    }

    /** The registered command of that class. */
    protected static Command command(Class<? extends Command> type) {
        return Legacy.commandManager.getCommands().stream().filter(type::isInstance).findFirst().get();
    }

    /** What the game prints (chat, packets to the server, drawn text) while the job runs. */
    protected static String output(Runnable job) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream old = FontRenderer.out;
        FontRenderer.out = new PrintStream(bytes, true);
        try {
            job.run();
        } finally {
            FontRenderer.out = old;
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    protected static String type(String... lines) {
        return output(() -> {
            for (String line : lines) {
                Launch.handle(line);
            }
        });
    }
}
