package org.spongepowered.tools.obfuscation.interfaces;

import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;

/** The annotation processor as its helpers see it: reports messages, gives options and its environment. */
public interface IMixinAnnotationProcessor extends Messager, IOptionProvider {
    ProcessingEnvironment getProcessingEnvironment();
}
