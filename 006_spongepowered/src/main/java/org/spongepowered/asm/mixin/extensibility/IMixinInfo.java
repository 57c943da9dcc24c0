package org.spongepowered.asm.mixin.extensibility;

import java.util.List;

/** A mixin as the library knows it once its config has loaded it. */
public interface IMixinInfo {
    /** The classes the mixin targets, dotted names. */
    List<String> getTargetClasses();
}
