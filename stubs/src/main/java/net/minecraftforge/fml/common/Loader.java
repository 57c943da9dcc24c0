// Stand-in for Forge/FML (host program): the list of loaded mods, filled by the launcher once it has found
// them all (empty while the loading plugins run and the injected containers are built).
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

    public List<ModContainer> getModList() {
        return Collections.unmodifiableList(mods);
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
