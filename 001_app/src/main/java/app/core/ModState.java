/*
 * Global on switch, true from the start and with no setter.
 */
package app.core;

public class ModState {
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
