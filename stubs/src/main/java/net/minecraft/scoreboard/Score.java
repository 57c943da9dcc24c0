// Stand-in for the Minecraft client (host program, not served by any registry): the points of one entry
// (a player name, or any line of a sidebar) for one objective.
package net.minecraft.scoreboard;

import java.util.Comparator;

public class Score {
    /** Lower points first; equal points by name. */
    public static final Comparator<Score> field_96658_a = (a, b) -> a.scorePoints != b.scorePoints
            ? Integer.compare(a.scorePoints, b.scorePoints) : a.scorePlayerName.compareToIgnoreCase(b.scorePlayerName);

    private final Scoreboard theScoreboard;
    private final ScoreObjective theScoreObjective;
    private final String scorePlayerName;
    private int scorePoints;

    public Score(Scoreboard scoreboard, ScoreObjective objective, String playerName) {
        theScoreboard = scoreboard;
        theScoreObjective = objective;
        scorePlayerName = playerName;
    }

    /** getScorePoints */
    public int func_96652_c() {
        return scorePoints;
    }

    /** setScorePoints */
    public void func_96647_c(int points) {
        scorePoints = points;
    }

    /** getPlayerName */
    public String func_96653_e() {
        return scorePlayerName;
    }

    /** getObjective */
    public ScoreObjective func_96645_d() {
        return theScoreObjective;
    }

    /** getScoreScoreboard */
    public Scoreboard func_96650_f() {
        return theScoreboard;
    }
}
