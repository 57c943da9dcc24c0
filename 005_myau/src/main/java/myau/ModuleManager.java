// The client's modules by their class.
package myau;

import java.util.LinkedHashMap;

public class ModuleManager {
    /**
     * Keyed by the module's class, so each class holds at most one module.
     */
    public final LinkedHashMap<Class<?>, Module> modules = new LinkedHashMap<>();

    /**
     * Scans the modules in insertion order and returns the first whose name matches ignoring case,
     * or null when none does.
     */
    public Module getModule(String name) {
        for (Module module : modules.values()) {
            if (module.getName().equalsIgnoreCase(name)) {
                return module;
            }
        }
        return null;
    }
}
