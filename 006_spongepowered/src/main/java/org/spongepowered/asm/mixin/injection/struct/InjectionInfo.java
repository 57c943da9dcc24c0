package org.spongepowered.asm.mixin.injection.struct;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.transformer.MixinTargetContext;

/**
 * An injector handler method of a mixin: its kind follows from its annotation, and each kind
 * parses its own injector from the annotation's values.
 */
public abstract class InjectionInfo {
    /** The kind of injection info for each injector annotation, in the order they are looked for. */
    private static final Map<Class<? extends Annotation>, Class<? extends InjectionInfo>> registry = new LinkedHashMap<>();

    static {
        registry.put(Inject.class, CallbackInjectionInfo.class);
        registry.put(ModifyArg.class, ModifyArgInjectionInfo.class);
        registry.put(ModifyArgs.class, ModifyArgsInjectionInfo.class);
        registry.put(Redirect.class, RedirectInjectionInfo.class);
        registry.put(ModifyVariable.class, ModifyVariableInjectionInfo.class);
    }

    protected final MixinTargetContext mixin;

    protected final MethodNode method;

    protected final AnnotationNode annotation;

    protected InjectionInfo(MixinTargetContext mixin, MethodNode method, AnnotationNode annotation) {
        this.mixin = mixin;
        this.method = method;
        this.annotation = annotation;
    }

    /** The injector annotation types, in the order they are looked for on a handler method. */
    public static Iterable<Class<? extends Annotation>> getRegisteredAnnotations() {
        return Collections.unmodifiableSet(registry.keySet());
    }

    protected abstract Injector parseInjector(AnnotationNode injectAnnotation);

    /** What the kind is called in messages. */
    protected String getDescription() {
        return "Injector";
    }

    /** The slice id that an injection point's slice id stands for in this kind. */
    public String getSliceId(String id) {
        return id;
    }
}
