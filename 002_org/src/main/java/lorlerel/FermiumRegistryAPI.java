/*
 * Static facade that forwards mixin queueing and removal to FBMod and mod queries to
 * ModDiscoverer. The enqueueMixin overloads funnel step by step into the Supplier form. A missing
 * lateMixin becomes false, a missing flag becomes true, and a fixed boolean is wrapped as a
 * constant Supplier, so FBMod.enqueue is the only place a queued mixin arrives.
 */
package lorlerel;

import java.util.function.Supplier;

import zone.rong.mixinbooter.fb.FBMod;
import zone.rong.mixinbooter.service.ModDiscoverer;

@Deprecated
public abstract class FermiumRegistryAPI {

    public static void enqueueMixin(String... mixins) {
        enqueueMixin(false, mixins);
    }

    public static void enqueueMixin(String mixin) {
        enqueueMixin(false, mixin);
    }

    public static void enqueueMixin(String mixin, boolean enabled) {
        enqueueMixin(false, mixin, enabled);
    }

    /**
     * Register a mixin with a Boolean Supplier.
     */
    public static void enqueueMixin(String mixin, Supplier<Boolean> predicate) {
        enqueueMixin(false, mixin, predicate);
    }

    @Deprecated
    public static void enqueueMixin(boolean lateMixin, String... mixins) {
        // Each name in the array is queued separately with the same lateMixin flag; an empty array
        // queues nothing.
        for (String mixin : mixins) {
            enqueueMixin(lateMixin, mixin);
        }
    }

    @Deprecated
    public static void enqueueMixin(boolean lateMixin, String mixin) {
        enqueueMixin(lateMixin, mixin, true);
    }

    @Deprecated
    public static void enqueueMixin(boolean lateMixin, String mixin, boolean enabled) {
        // The boolean is captured at call time, so the Supplier returns that same value on every
        // call.
        enqueueMixin(lateMixin, mixin, () -> enabled);
    }

    @Deprecated
    public static void enqueueMixin(boolean lateMixin, String mixin, Supplier<Boolean> predicate) {
        FBMod.enqueue(lateMixin, mixin, predicate);
    }

    public static void removeMixin(String mixin) {
        FBMod.remove(mixin);
    }

    public static boolean isModPresent(String modId) {
        return ModDiscoverer.isModPresent(modId);
    }

    public static boolean isModVersionInRange(String modId, String artifactVersion) {
        return ModDiscoverer.isModVersionInRange(modId, artifactVersion);
    }

    public static boolean isModNamed(String modId, String name) {
        return ModDiscoverer.isModNamed(modId, name);
    }

    /**
     * A null modName or modVersions skips that check, so isModPresent(id, null, null) reduces to
     * isModPresent(id); the && chain short-circuits, so name and version are not queried for an
     * absent mod.
     */
    public static boolean isModPresent(String modId, String modName, String modVersions) {
        return (
            isModPresent(modId) &&
            (modName == null || isModNamed(modId, modName)) &&
            (modVersions == null || isModVersionInRange(modId, modVersions))
        );
    }
}
