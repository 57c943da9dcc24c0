package org.spongepowered.asm.service.clean;

/**
 * String interning source/usage categories. Some services may want to be
 * conservative with interning, and some may not.
 */
public enum InternSource {

    /**
     * ClassInfo object instances, class names and so forth are stored in
     * ClassInfo. This category of interning may be more useful when transforming
     * JDK classes because Mixin uses ClassInfo to cache internal data and thus
     * greater memory savings might be possible here.
     */
    CLASS_INFO,

    /**
     * String in reference mappings. This category of interning may be more
     * useful when the overall number of mixins targetting JDK classes is
     * significant. A ReferenceMapper instance is usually associated with one
     * mixin configuration, however a ReferenceMapper may be shared among
     * multiple configurations.
     */
    REFERENCE_MAP;

}
