/*
 * Adapts the ILogger interface to the log4j Logger it is given at construction, which
 * LauncherService creates for each name it is asked for. Each call goes to the log4j method of the
 * same name. The calls that take a Level first translate it through level(), and getId reports the
 * wrapped logger's name.
 */
package org.spongepowered.asm.service.mojang;

import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;

/** An {@link ILogger} writing to a log4j logger. */
public class Log4jLogger implements ILogger {
    private final Logger logger;

    public Log4jLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * Maps by name, so it depends on each ILogger Level constant having a log4j level of the same
     * name; a name with no match makes log4j's valueOf throw IllegalArgumentException.
     */
    private static org.apache.logging.log4j.Level level(Level level) {
        return org.apache.logging.log4j.Level.valueOf(level.name());
    }

    @Override
    public String getId() {
        return this.logger.getName();
    }

    @Override
    public String getType() {
        // A fixed string that does not depend on which logger is wrapped.
        return "Log4j2";
    }

    @Override
    public boolean isEnabled(Level level) {
        return this.logger.isEnabled(level(level));
    }

    @Override
    public void catching(Level level, Throwable t) {
        this.logger.catching(level(level), t);
    }

    @Override
    public void catching(Throwable t) {
        this.logger.catching(t);
    }

    @Override
    public void debug(String message, Object... params) {
        this.logger.debug(message, params);
    }

    @Override
    public void debug(String message, Throwable t) {
        this.logger.debug(message, t);
    }

    @Override
    public void error(String message, Object... params) {
        this.logger.error(message, params);
    }

    @Override
    public void error(String message, Throwable t) {
        this.logger.error(message, t);
    }

    @Override
    public void fatal(String message, Object... params) {
        this.logger.fatal(message, params);
    }

    @Override
    public void fatal(String message, Throwable t) {
        this.logger.fatal(message, t);
    }

    @Override
    public void info(String message, Object... params) {
        this.logger.info(message, params);
    }

    @Override
    public void info(String message, Throwable t) {
        this.logger.info(message, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        this.logger.log(level(level), message, params);
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        this.logger.log(level(level), message, t);
    }

    @Override
    public <T extends Throwable> T throwing(T throwable) {
        // Returns the same throwable it receives, so a caller can log and rethrow in one step with
        // throw logger.throwing(e).
        return this.logger.throwing(throwable);
    }

    @Override
    public void trace(String message, Object... params) {
        this.logger.trace(message, params);
    }

    @Override
    public void trace(String message, Throwable t) {
        this.logger.trace(message, t);
    }

    @Override
    public void warn(String message, Object... params) {
        this.logger.warn(message, params);
    }

    @Override
    public void warn(String message, Throwable t) {
        this.logger.warn(message, t);
    }
}
