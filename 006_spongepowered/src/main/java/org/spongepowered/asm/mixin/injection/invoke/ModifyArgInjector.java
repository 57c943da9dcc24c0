package org.spongepowered.asm.mixin.injection.invoke;

import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.injection.struct.InjectionInfo;

/** The injector of {@code @ModifyArg}: passes one argument of the call at each point through the handler. */
public class ModifyArgInjector extends Injector {
    private final int index;

    public ModifyArgInjector(InjectionInfo info, int index) {
        super(info, "@ModifyArg");
        this.index = index;
    }
}
