package org.spongepowered.asm.mixin.injection.struct;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
    /** The injector annotations, in the order they are looked for. */
    private static final List<Class<? extends Annotation>> registeredAnnotations = Collections.unmodifiableList(
            Arrays.<Class<? extends Annotation>>asList(Inject.class, ModifyArg.class, ModifyArgs.class, Redirect.class, ModifyVariable.class));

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
        return registeredAnnotations;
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
