package org.spongepowered.tools.obfuscation;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;

/**
 * Base of the mixin annotation processors, which build obfuscation mappings at compile time.
 * Not registered as a service: it would run inside this build.
 */
public abstract class MixinObfuscationProcessor extends AbstractProcessor {
    protected AnnotatedMixins mixins;

    /** Runs after the processing of the last round. */
    protected void postProcess(RoundEnvironment roundEnv) {
    }
}
