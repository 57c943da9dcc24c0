package org.spongepowered.asm.mixin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** An interface a mixin implements on its target, its methods named with a prefix in the mixin. */
@Retention(RetentionPolicy.CLASS)
public @interface Interface {
    /** Which of the interface's methods are remapped. */
    enum Remap {
        ALL,
        ONLY_PREFIXED,
        NONE
    }

    Class<?> iface();

    String prefix();

    Remap remap() default Remap.ALL;
}
