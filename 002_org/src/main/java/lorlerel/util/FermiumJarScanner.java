/*
 * Exposes mod discovery results through a static presentMods map and pass-through query methods.
 * The map is a HashMap subclass whose overridden methods answer from ModDiscoverer on every call
 * instead of from the HashMap's own entries, so their results follow the current discovery state.
 * handleCaching has an empty body.
 */
package lorlerel.util;

import lorlerel.FermiumRegistryAPI;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import zone.rong.mixinbooter.service.ModDiscoverer;

@Deprecated
public abstract class FermiumJarScanner {

    static final Map<String, ModInfo> presentMods = new HashMap<String, ModInfo>() {

        public int size() {
            return ModDiscoverer.getPresentMods().size();
        }

        public boolean isEmpty() {
            return ModDiscoverer.getPresentMods().isEmpty();
        }

        public boolean containsKey(Object key) {
            // A non-String key is reported absent instead of failing the cast below.
            return key instanceof String && ModDiscoverer.isModPresent((String) key);
        }

        public ModInfo get(Object key) {
            if (!containsKey(key)) {
                return null;
            }
            String modId = (String) key;
            // A new ModInfo is built on every lookup, so two gets for the same id return distinct
            // objects; an absent or non-String key yields null.
            return new ModInfo(modId, ModDiscoverer.getModVersion(modId), ModDiscoverer.getModName(modId));
        }

        public ModInfo getOrDefault(Object key, ModInfo defaultValue) {
            ModInfo info = get(key);
            // get returns null only when the key fails containsKey, so the default is used exactly
            // for absent or non-String keys.
            return info == null ? defaultValue : info;
        }

        public Set<String> keySet() {
            return ModDiscoverer.getPresentMods();
        }

        public Collection<ModInfo> values() {
            return keySet().stream().map(this::get).collect(Collectors.toList());
        }

        public Set<Entry<String, ModInfo>> entrySet() {
            // Entries are immutable pairs collected into a new set, so changing that set leaves
            // discovery state untouched.
            return keySet().stream().map(modId -> new AbstractMap.SimpleImmutableEntry<>(modId, get(modId))).collect(Collectors.toSet());
        }

        public void forEach(BiConsumer<? super String, ? super ModInfo> action) {
            keySet().forEach(modId -> action.accept(modId, get(modId)));
        }

    };

    public static boolean isModPresent(String modId) {
        return ModDiscoverer.isModPresent(modId);
    }

    public static boolean isModPresent(String modId, String modName, String artifactVersion) {
        // Same null-skipping checks as FermiumRegistryAPI.isModPresent, with artifactVersion
        // passed as its version range.
        return FermiumRegistryAPI.isModPresent(modId, modName, artifactVersion);
    }

    public static boolean isModVersionInRange(String modId, String artifactVersion) {
        return ModDiscoverer.isModVersionInRange(modId, artifactVersion);
    }

    public static boolean isModNamed(String modId, String name) {
        return ModDiscoverer.isModNamed(modId, name);
    }

    public static void handleCaching() { }

}
