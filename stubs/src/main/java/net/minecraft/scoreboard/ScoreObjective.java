// Stand-in for the Minecraft client (host program, not served by any registry): an objective of a
// scoreboard, with the name shown above its scores.
package net.minecraft.scoreboard;

public class ScoreObjective {
    private final Scoreboard theScoreboard;
    private final String name;
    private String displayName;

    public ScoreObjective(Scoreboard scoreboard, String name) {
        theScoreboard = scoreboard;
        this.name = name;
        displayName = name;
    }

    /** getScoreboard */
    public Scoreboard func_96682_a() {
        return theScoreboard;
    }

    /** getName */
    public String func_96679_b() {
        return name;
    }

    /** getDisplayName */
    public String func_96678_d() {
        return displayName;
    }

    /** setDisplayName */
    public void func_96681_a(String name) {
        displayName = name;
    }
}
