package org.spongepowered.asm.mixin.transformer;

import org.spongepowered.asm.mixin.refmap.IMixinContext;

/** A mixin as it is applied to one target class. */
public class MixinTargetContext implements IMixinContext {
    private final MixinInfo mixin;

    MixinTargetContext(MixinInfo mixin) {
        this.mixin = mixin;
    }

    @Override
    public String getClassName() {
        return this.mixin.getClassName();
    }
}
