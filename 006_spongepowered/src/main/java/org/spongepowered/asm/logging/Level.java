package org.spongepowered.asm.logging;

/** Log levels of {@link ILogger}, most severe first. */
public enum Level {
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE
}
