// Stand-in for Forge/FML (host program): the list of loaded mods, filled by the launcher.
package net.minecraftforge.fml.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Loader {
    private static final Loader INSTANCE = new Loader();

    private final List<ModContainer> mods = new ArrayList<>();
    private ModContainer active;

    public static Loader instance() {
        return INSTANCE;
    }

    public static boolean isModLoaded(String modid) {
        for (ModContainer mod : INSTANCE.mods) {
            if (mod.getModId().equals(modid)) {
                return true;
            }
        }
        return false;
    }

    public List<ModContainer> getModList() {
        return Collections.unmodifiableList(mods);
    }

    public List<ModContainer> getActiveModList() {
        return getModList();
    }

    public ModContainer activeModContainer() {
        return active;
    }

    /** Called by the launcher. */
    public void addMod(ModContainer mod) {
        mods.add(mod);
    }

    /** Called by the launcher around a mod's own code. */
    public void setActiveModContainer(ModContainer mod) {
        active = mod;
    }
}
