package me.dev.legacy;

import java.awt.Font;

import me.dev.legacy.manager.CommandManager;
import me.dev.legacy.manager.EventManager;
import me.dev.legacy.manager.FriendManager;
import me.dev.legacy.manager.ModuleManager;
import me.dev.legacy.util.CustomFont;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

/**
 * The mod's main class: at init it builds the managers, which register every command and module, and
 * puts the event manager on the Forge event bus (ticks, frames, typed chat, packets).
 */
@Mod(modid = Legacy.MODID, name = Legacy.NAME)
public class Legacy {
    public static final String MODID = "legacy";
    public static final String NAME = "Legacy";

    public static CommandManager commandManager;
    public static FriendManager friendManager;
    public static ModuleManager moduleManager;
    public static EventManager eventManager;
    public static CustomFont fontRenderer;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        load();
    }

    /** Builds what is missing of the managers and starts listening. */
    public static void load() {
        if (friendManager == null) {
            friendManager = new FriendManager();
        }
        if (commandManager == null) {
            commandManager = new CommandManager();
        }
        if (fontRenderer == null) {
            fontRenderer = new CustomFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        }
        moduleManager = new ModuleManager();
        eventManager = new EventManager();
        MinecraftForge.EVENT_BUS.register(eventManager);
    }

    /**
     * Stops listening and turns every module off. A final unload ({@code unload} true) also drops the
     * command manager (with its prefix) and the friends; a reload keeps them.
     */
    public static void unload(boolean unload) {
        if (eventManager != null) {
            MinecraftForge.EVENT_BUS.unregister(eventManager);
            eventManager = null;
        }
        if (moduleManager != null) {
            moduleManager.disableAll();
        }
        if (unload) {
            commandManager = null;
            friendManager = null;
        }
    }

    public static void reload() {
        unload(false);
        load();
    }
}
