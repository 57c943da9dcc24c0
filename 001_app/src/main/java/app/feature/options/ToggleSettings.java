/*
 * A single public switch, on by default, read and set directly.
 */
package app.feature.options;

public class ToggleSettings {
    public static boolean enabled = true;
}
