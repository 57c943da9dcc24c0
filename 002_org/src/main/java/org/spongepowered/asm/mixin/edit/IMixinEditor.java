/*
 * Hook interface for mixin editors whose defaults load and apply every mixin, use priority 1000
 * and make no edit.
 */
package org.spongepowered.asm.mixin.edit;

import org.objectweb.asm.tree.ClassNode;

public interface IMixinEditor {
    default int getPriority() {
        return 1000;
    }

    default boolean shouldLoad(String mixinClassName) {
        return true;
    }

    default boolean shouldApply(String mixinClassName, String targetClassName) {
        return true;
    }

    default void edit(String mixinClassName, ClassNode mixin) {
    }
}
