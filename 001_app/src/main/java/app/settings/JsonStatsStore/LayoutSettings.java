/*
 * Two layout switches, both off until some code sets them.
 */
package app.settings.JsonStatsStore;

public class LayoutSettings {
    public static boolean alignBottom = false;
    public static boolean alignBottomWhenEmpty = false;
}
