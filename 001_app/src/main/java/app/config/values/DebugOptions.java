package app.config.values;

public class DebugOptions {
    /** Print the stack trace of a command that fails. */
    public static boolean printStackTraces = false;
}
