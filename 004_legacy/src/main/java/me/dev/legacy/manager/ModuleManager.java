/*
 * Each load builds a new manager, so this list and its order are fixed per load. Updates and
 * renders run in that order. PopCounter, ReverseStep and SkyColor are taken from their
 * getInstance; the others are new objects each time.
 */
package me.dev.legacy.manager;

import java.util.ArrayList;
import java.util.List;

import me.dev.legacy.Legacy;
import me.dev.legacy.event.events.Render3DEvent;
import me.dev.legacy.features.modules.Module;
import me.dev.legacy.features.modules.combat.AntiRegear;
import me.dev.legacy.features.modules.combat.Quiver;
import me.dev.legacy.features.modules.misc.PearlNotify;
import me.dev.legacy.features.modules.misc.PopCounter;
import me.dev.legacy.features.modules.movement.AntiLevitate;
import me.dev.legacy.features.modules.movement.FastDrop;
import me.dev.legacy.features.modules.movement.ReverseStep;
import me.dev.legacy.features.modules.movement.Speed;
import me.dev.legacy.features.modules.render.EntityHunger;
import me.dev.legacy.features.modules.render.ItemViewModel;
import me.dev.legacy.features.modules.render.SkyColor;
import me.dev.legacy.features.modules.render.Tracers;

/** Every module of the mod; calls the update and 3D render of those that are on. */
public class ModuleManager {
    private final List<Module> modules = new ArrayList<>();

    public ModuleManager() {
        modules.add(new AntiRegear());
        modules.add(new Quiver());
        modules.add(new PearlNotify());
        modules.add(PopCounter.getInstance());
        modules.add(new AntiLevitate());
        modules.add(new FastDrop());
        modules.add(ReverseStep.getInstance());
        modules.add(new Speed());
        modules.add(new EntityHunger());
        modules.add(new ItemViewModel());
        modules.add(SkyColor.getInstance());
        modules.add(new Tracers());
    }

    public List<Module> getModules() {
        return modules;
    }

    /** The module of that name (any case), or null. */
    public Module getModuleByName(String name) {
        for (Module module : modules) {
            // A null name finds nothing instead of throwing. Matching ignores case, and the first
            // module in list order wins.
            if (name != null && name.equalsIgnoreCase(module.getName())) {
                return module;
            }
        }
        return null;
    }

    /** Whether the module of that name is there and on. */
    public static boolean isModuleEnabled(String name) {
        // Static, so callers need no manager at hand. It answers false before load has built one,
        // or when no module has that name.
        Module module = Legacy.moduleManager == null ? null : Legacy.moduleManager.getModuleByName(name);
        return module != null && module.isEnabled();
    }

    public void onUpdate() {
        for (Module module : modules) {
            // Modules that are off are skipped, so an off module's hooks never run.
            if (module.isEnabled()) {
                module.onUpdate();
            }
        }
    }

    public void onRender3D(Render3DEvent event) {
        for (Module module : modules) {
            if (module.isEnabled()) {
                module.onRender3D(event);
            }
        }
    }

    public void disableAll() {
        for (Module module : modules) {
            // disable returns at once for a module already off. Calling it on every module only
            // stops those that are on, taking listeners off the event bus.
            module.disable();
        }
    }
}
