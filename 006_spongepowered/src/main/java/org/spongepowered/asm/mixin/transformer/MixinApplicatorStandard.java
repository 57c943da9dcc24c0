package org.spongepowered.asm.mixin.transformer;

/**
 * Applies the mixins of one target class, step by step. The steps' weaving is the library's own
 * hidden work and is not written here; the interface-mixin applicator overrides them.
 */
class MixinApplicatorStandard {
    protected final TargetClassContext context;

    MixinApplicatorStandard(TargetClassContext context) {
        this.context = context;
    }

    protected void applyInterfaces(MixinTargetContext mixin) {
    }

    protected void applyFields(MixinTargetContext mixin) {
    }

    protected void applyInitialisers(MixinTargetContext mixin) {
    }

    protected void prepareInjections(MixinTargetContext mixin) {
    }

    protected void applyInjections(MixinTargetContext mixin) {
    }
}
