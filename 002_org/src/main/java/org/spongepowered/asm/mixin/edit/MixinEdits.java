/*
 * Global registry of mixin editors, kept sorted by priority, that the mixin pipeline consults. of
 * creates and registers a MixinEdit; shouldLoad and shouldApply refuse as soon as one editor
 * refuses, and edit runs every editor in order. The list is copy-on-write, so those loops can
 * iterate while register adds editors.
 */
package org.spongepowered.asm.mixin.edit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.service.MixinService;

public final class MixinEdits {
    private static final ILogger logger = MixinService.getService().getLogger("mixin");
    private static final List<IMixinEditor> editors = new CopyOnWriteArrayList<>();

    private MixinEdits() {
    }

    public static MixinEdit of(String mixinClassName) {
        return of(mixinClassName, 1000);
    }

    public static MixinEdit of(String mixinClassName, int priority) {
        // Names are normalised to dotted form, so a/b/C and a.b.C give edits for the same mixin.
        String name = mixinClassName.replace('/', '.');
        ClassInfo info = ClassInfo.fromCache(name);
        IMixinInfo mixin = info != null ? info.getMixinInfo() : null;
        if (mixin != null) {
            for (String target : mixin.getTargetClasses()) {
                // This only warns: the edit is still created and registered even when a target
                // already has this mixin applied.
                if (Mixins.getMixinsForClass(target).contains(mixin)) {
                    logger.warn("Mixin {} has already applied to {}, edits made to it now will not reach it", name, target);
                }
            }
        }
        MixinEdit edit = new MixinEdit(name, priority);
        register(edit);
        return edit;
    }

    /**
     * Synchronized so that reading the size and inserting cannot interleave with another register.
     */
    public static synchronized void register(IMixinEditor editor) {
        int index = editors.size();
        // Steps back past editors with a higher priority, so lower values run first and equal
        // priorities keep insertion order; inserting 500 into [1000, 1000] gives [500, 1000,
        // 1000].
        while (index > 0 && editors.get(index - 1).getPriority() > editor.getPriority()) {
            index--;
        }
        editors.add(index, editor);
    }

    public static boolean shouldLoad(String mixinClassName) {
        for (IMixinEditor editor : editors) {
            if (!editor.shouldLoad(mixinClassName)) {
                logger.info("Mixin {} was cancelled by {}", mixinClassName, editor);
                return false;
            }
        }
        return true;
    }

    public static boolean shouldApply(String mixinClassName, String targetClassName) {
        for (IMixinEditor editor : editors) {
            if (!editor.shouldApply(mixinClassName, targetClassName)) {
                logger.info("Mixin {} was cancelled for {} by {}", mixinClassName, targetClassName, editor);
                return false;
            }
        }
        return true;
    }

    public static boolean edit(String mixinClassName, ClassNode mixin) {
        for (IMixinEditor editor : editors) {
            editor.edit(mixinClassName, mixin);
        }
        // Reports whether any editor is registered, not whether any edit changed the class.
        return !editors.isEmpty();
    }
}
