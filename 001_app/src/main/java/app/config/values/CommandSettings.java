package app.config.values;

/**
 * The two values the commands need before they run.
 */
public class CommandSettings {
    public static String primarySetting = "";
    public static String secondarySetting = "";
}
