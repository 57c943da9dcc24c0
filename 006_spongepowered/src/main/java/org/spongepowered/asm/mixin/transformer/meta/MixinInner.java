package org.spongepowered.asm.mixin.transformer.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A marker annotation used to indicate that a given class is involved in an
 * inner class mixin. Every inner mixin class should be marked using
 * {@link MixinInner} with {@link MixinInner#mixin()} set to the "outer" mixin
 * class and {@link MixinInner#name} set to the name of the marked class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface MixinInner {
    /**
     * Name of the marked inner class
     */
    String name();
    
    /**
     * Name of the outer mixin class
     */
    String mixin();
}
