package org.spongepowered.asm.mixin.injection.invoke;

import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.injection.struct.InjectionInfo;

/** The injector of {@code @ModifyArgs}: passes all arguments of the call at each point to the handler. */
public class ModifyArgsInjector extends Injector {
    public ModifyArgsInjector(InjectionInfo info) {
        super(info, "@ModifyArgs");
    }
}
