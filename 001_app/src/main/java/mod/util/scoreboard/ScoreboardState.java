package mod.util.scoreboard;

/**
 * What the sidebar showed last: whether its title matched, the marker line's text and whether the
 * keyword was seen.
 */
public class ScoreboardState {
    public static boolean sidebarMatched = false;
    static String markerText = "";
    static boolean keywordFound = false;
}
