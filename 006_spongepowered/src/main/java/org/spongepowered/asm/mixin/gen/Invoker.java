/*
 * Runtime-retained annotation allowed only on methods, carrying a string value defaulting to empty
 * and a remap flag defaulting to true.
 */
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Invoker {
    String value() default "";

    boolean remap() default true;
}
