/*
 * Two public static switches, showMythosMobs and showMythosDrops, that both start false.
 */
package mod.config.general;

public class Config {
    public static boolean showMythosMobs = false;
    public static boolean showMythosDrops = false;
}
