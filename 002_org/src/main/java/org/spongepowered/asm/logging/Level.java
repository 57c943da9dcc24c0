package org.spongepowered.asm.logging;

/** The levels an ILogger writes at, most severe first. */
public enum Level {
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE
}
