package org.spongepowered.asm.mixin.injection.code;

import org.spongepowered.asm.mixin.injection.struct.InjectionInfo;

/**
 * Base of the injectors that an injection info parses from its annotation. Weaving the handler
 * call into the target methods is the library's own hidden work and is not written here.
 */
public abstract class Injector {
    protected final InjectionInfo info;

    protected final String annotationType;

    public Injector(InjectionInfo info, String annotationType) {
        this.info = info;
        this.annotationType = annotationType;
    }
}
