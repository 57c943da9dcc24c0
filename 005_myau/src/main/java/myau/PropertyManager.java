// The modules' properties, listed by the module's class.
package myau;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyManager {
    public final Map<Class<?>, List<Property>> byClass = new HashMap<>();

    public Property getProperty(Module module, String name, long key) {
        // Looks up by the module's runtime class, so an instance of a subclass finds only the list
        // stored under its own class.
        List<Property> properties = byClass.get(module.getClass());
        // A class with no list gives null, the same as a name that no property has; matching
        // ignores case and the first match wins.
        if (properties != null) {
            for (Property property : properties) {
                if (property.getName().equalsIgnoreCase(name)) {
                    return property;
                }
            }
        }
        return null;
    }
}
