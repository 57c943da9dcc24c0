package org.spongepowered.asm.mixin.injection.selectors;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A selector written as {@code @Id(input)}, made by its class's static {@code parse(String, ISelectorContext)}. */
public interface ITargetSelectorDynamic extends ITargetSelector {
    /** The id the selector is written with. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface SelectorId {
        String value();
    }
}
