package org.spongepowered.asm.mixin.injection.selectors;

import org.spongepowered.asm.mixin.refmap.IMixinContext;

/** Where a target selector is written: its mixin, and how the mixin's references are remapped. */
public interface ISelectorContext {
    IMixinContext getMixin();

    String remap(String reference);
}
