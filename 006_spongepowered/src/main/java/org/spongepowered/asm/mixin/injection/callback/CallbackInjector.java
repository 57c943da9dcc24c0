package org.spongepowered.asm.mixin.injection.callback;

import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.injection.struct.InjectionInfo;

/** The injector of {@code @Inject}: calls the handler with a CallbackInfo at each point. */
public class CallbackInjector extends Injector {
    private final boolean cancellable;

    private final LocalCapture localCapture;

    private final String identifier;

    public CallbackInjector(InjectionInfo info, boolean cancellable, LocalCapture localCapture, String identifier) {
        super(info, "@Inject");
        this.cancellable = cancellable;
        this.localCapture = localCapture;
        this.identifier = identifier;
    }
}
