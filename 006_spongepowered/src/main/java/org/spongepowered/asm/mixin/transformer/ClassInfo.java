package org.spongepowered.asm.mixin.transformer;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * What the library knows of a class it has loaded, kept in a cache by name; for a mixin class,
 * its mixin.
 */
public final class ClassInfo {
    /** A field of a class. */
    public static final class Field {
    }

    /** A method of a class. */
    public static final class Method {
    }

    private static final Map<String, ClassInfo> cache = new HashMap<>();

    private final IMixinInfo mixin;

    /** The mixins applied to the class, entered by the weaving core as it applies them. */
    private final Set<IMixinInfo> appliedMixins = new LinkedHashSet<>();

    private ClassInfo(IMixinInfo mixin) {
        this.mixin = mixin;
    }

    /** Enters a mixin class into the cache. */
    static synchronized void forMixin(String className, IMixinInfo mixin) {
        cache.put(className.replace('.', '/'), new ClassInfo(mixin));
    }

    /** The class's entry if the library has loaded it, else null; dotted or slashed name. */
    public static synchronized ClassInfo fromCache(String className) {
        return cache.get(className.replace('.', '/'));
    }

    public Set<IMixinInfo> getAppliedMixins() {
        return Collections.unmodifiableSet(this.appliedMixins);
    }

    /** The mixin, if the class is one, else null. */
    public IMixinInfo getMixinInfo() {
        return this.mixin;
    }
}
