package mod.util.scoreboard;

/**
 * What the sidebar showed last: whether its title matched, the marker line's text and whether the
 * keyword was seen.
 */
class ScoreboardState {
    static boolean sidebarMatched = false;
    static String markerText = "";
    static boolean keywordFound = false;
}
