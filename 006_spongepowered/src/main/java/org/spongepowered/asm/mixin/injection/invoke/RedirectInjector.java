package org.spongepowered.asm.mixin.injection.invoke;

import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.injection.struct.InjectionInfo;

/** The injector of {@code @Redirect}: replaces the call or field access at each point by the handler. */
public class RedirectInjector extends Injector {
    public RedirectInjector(InjectionInfo info) {
        super(info, "@Redirect");
    }
}
