package org.spongepowered.asm.mixin.injection.modify;

import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.injection.struct.InjectionInfo;

/** The injector of {@code @ModifyVariable}: passes a local variable through the handler at each point. */
public class ModifyVariableInjector extends Injector {
    private final LocalVariableDiscriminator discriminator;

    public ModifyVariableInjector(InjectionInfo info, LocalVariableDiscriminator discriminator) {
        super(info, "@ModifyVariable");
        this.discriminator = discriminator;
    }
}
