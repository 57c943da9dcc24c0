package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the injection point of an injector, e.g. {@code @At("HEAD")}, {@code @At("RETURN")}. */
@Retention(RetentionPolicy.RUNTIME)
public @interface At {
    String value();
}
