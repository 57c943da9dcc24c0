package app.client.gui;

/**
 * Rows of the soul flow display: the item rows show when enabled, the display while active.
 */
public class hud {
    public static boolean enabled = true;
    public static boolean active = false;
}
