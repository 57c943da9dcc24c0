package org.spongepowered.asm.service;

import org.spongepowered.asm.logging.ILogger;

/** What the weaving library needs from the program that runs it. */
public interface IMixinService {
    ILogger getLogger(String name);

    IClassBytecodeProvider getBytecodeProvider();
}
