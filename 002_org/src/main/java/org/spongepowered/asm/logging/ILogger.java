/*
 * Logging contract with paired overloads per level: one takes a message with format parameters,
 * the other a message with a Throwable. throwing is generic so its result has the same type as the
 * exception passed in, and isEnabled reports every level as enabled unless an implementation
 * overrides it.
 */
package org.spongepowered.asm.logging;

public interface ILogger {
    String getId();
    String getType();

    void catching(Level level, Throwable t);
    void catching(Throwable t);

    void debug(String message, Object... params);
    void debug(String message, Throwable t);

    void error(String message, Object... params);
    void error(String message, Throwable t);

    void fatal(String message, Object... params);
    void fatal(String message, Throwable t);

    void info(String message, Object... params);
    void info(String message, Throwable t);

    void log(Level level, String message, Object... params);
    void log(Level level, String message, Throwable t);

    <T extends Throwable> T throwing(T throwable);

    void trace(String message, Object... params);
    void trace(String message, Throwable t);

    void warn(String message, Object... params);
    void warn(String message, Throwable t);

    default boolean isEnabled(Level level) {
        return true;
    }
}
