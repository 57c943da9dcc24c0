package me.dev.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import me.dev.legacy.features.command.Command;
import me.dev.legacy.features.command.commands.PrefixCommand;
import me.dev.legacy.features.command.commands.ReloadCommand;
import me.dev.legacy.features.command.commands.UnloadCommand;
import me.dev.legacy.features.modules.movement.FastDrop;
import me.dev.legacy.features.modules.render.EntityHunger;
import me.dev.legacy.features.setting.Setting;
import me.dev.legacy.manager.ModuleManager;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.client.GuiIngameForge;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import org.junit.Test;

public class FrameworkTest extends LegacyTestBase {
    @Test
    public void theLauncherStartsTheModWithEveryCommandAndModule() throws Exception {
        assertTrue(Launch.start().getFailed().keySet().stream().noneMatch(mod -> mod.getModId().equals(Legacy.MODID)));
        boolean found = false;
        for (ModContainer mod : Loader.instance().getModList()) {
            found |= mod.getModId().equals(Legacy.MODID);
        }
        assertTrue(found);
        assertEquals(5, Legacy.commandManager.getCommands().size());
        assertEquals(12, Legacy.moduleManager.getModules().size());
    }

    @Test
    public void typedChatWithThePrefixGoesToTheCommandsAndNotToTheServer() {
        String out = type("say .nosuch  arg", "say hello");
        assertTrue(out, out.contains("Unknown command: nosuch"));
        assertFalse(out, out.contains("[to server] .nosuch"));
        assertTrue(out, out.contains("[to server] hello"));
    }

    @Test
    public void thePrefixCommandShowsAndSetsThePrefix() {
        Command prefix = command(PrefixCommand.class);
        assertTrue(output(() -> prefix.execute(new String[] {null})).contains("."));
        prefix.execute(new String[] {"!", null});
        try {
            assertEquals("!", Legacy.commandManager.getPrefix());
            assertFalse(type("say .x").contains("Unknown command"));
            assertTrue(type("say !x").contains("Unknown command: x"));
        } finally {
            Legacy.commandManager.setPrefix(".");
        }
    }

    @Test
    public void reloadRebuildsTheModulesAndUnloadStopsListening() {
        ModuleManager before = Legacy.moduleManager;
        FastDrop drop = module(FastDrop.class);
        drop.enable();
        command(ReloadCommand.class).execute(new String[] {null});
        assertNotSame(before, Legacy.moduleManager);
        assertFalse(drop.isEnabled());
        try {
            command(UnloadCommand.class).execute(new String[] {null});
            assertFalse(type("say .x").contains("Unknown command"));
        } finally {
            Legacy.load();
        }
    }

    @Test
    public void aModuleIsOnTheEventBusOnlyWhileEnabled() {
        RenderGameOverlayEvent frame = new RenderGameOverlayEvent(1.0F, new ScaledResolution(mc));
        GuiIngameForge.renderFood = false;
        MinecraftForge.EVENT_BUS.post(frame);
        assertFalse(GuiIngameForge.renderFood);
        EntityHunger hunger = module(EntityHunger.class);
        hunger.enable();
        MinecraftForge.EVENT_BUS.post(frame);
        assertTrue(GuiIngameForge.renderFood);
        hunger.disable();
        GuiIngameForge.renderFood = false;
        MinecraftForge.EVENT_BUS.post(frame);
        assertFalse(GuiIngameForge.renderFood);
        // FastDrop's handler takes no event: a module built without a listener is never put on the bus
        module(FastDrop.class).enable();
        assertTrue(module(FastDrop.class).isEnabled());
    }

    @Test
    public void aSettingIsHeldWithinItsBounds() {
        Setting<Float> reach = new Setting<>("reach", 5.0F, 1.0F, 6.0F);
        reach.setValue(7.5F);
        assertEquals(6.0F, reach.getValue(), 0.0F);
        reach.setValue(0.5F);
        assertEquals(1.0F, reach.getValue(), 0.0F);
        reach.setValue(3.0F);
        assertEquals(3.0F, reach.getValue(), 0.0F);
    }
}
