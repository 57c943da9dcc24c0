package me.dev.legacy.features.modules;

import java.util.ArrayList;
import java.util.List;

import me.dev.legacy.event.events.Render3DEvent;
import me.dev.legacy.features.setting.Setting;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;

/**
 * A feature that the player turns on and off. While on, the module manager calls its update each tick
 * and its 3D render each frame; a module built with {@code hasListener} is on the Forge event bus while on.
 */
public abstract class Module {
    protected static Minecraft mc = Minecraft.func_71410_x();

    private final String name;
    private final String description;
    private final Category category;
    private final boolean hasListener;
    private final List<Setting<?>> settings = new ArrayList<>();
    private boolean enabled;

    /** The two last flags are false for every module of this part; nothing here reads them. */
    public Module(String name, String description, Category category, boolean hasListener, boolean hidden, boolean alwaysListening) {
        this.name = name;
        this.description = description;
        this.category = category;
        this.hasListener = hasListener;
    }

    public <T> Setting<T> register(Setting<T> setting) {
        settings.add(setting);
        return setting;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void onUpdate() {
    }

    public void onRender3D(Render3DEvent event) {
    }

    /** True while there is no player. */
    public boolean nullCheck() {
        return mc.field_71439_g == null;
    }

    /** True while there is no player or no world. */
    public boolean fullNullCheck() {
        return mc.field_71439_g == null || mc.field_71441_e == null;
    }

    public void enable() {
        if (enabled) {
            return;
        }
        enabled = true;
        if (hasListener) {
            MinecraftForge.EVENT_BUS.register(this);
        }
        onEnable();
    }

    public void disable() {
        if (!enabled) {
            return;
        }
        enabled = false;
        if (hasListener) {
            MinecraftForge.EVENT_BUS.unregister(this);
        }
        onDisable();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public enum Category {
        COMBAT,
        MISC,
        MOVEMENT,
        RENDER
    }
}
