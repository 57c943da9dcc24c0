package app.common.config;

/**
 * Tracker timeouts in seconds; 0 turns a check off.
 */
public class TimerSettings {
    public static int cancelTimeout = 0;
    public static int updateTimeout = 0;
}
