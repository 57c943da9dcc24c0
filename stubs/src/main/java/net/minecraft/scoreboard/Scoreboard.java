// Stand-in for the Minecraft client (host program, not served by any registry): objectives with the scores
// of each player, the objective shown in each display slot (0 list, 1 sidebar, 2 below name), and teams.
package net.minecraft.scoreboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final Map<String, ScoreObjective> objectives = new LinkedHashMap<>();
    private final Map<ScoreObjective, Map<String, Score>> scores = new HashMap<>();
    private final ScoreObjective[] displaySlots = new ScoreObjective[19];
    private final Map<String, ScorePlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, ScorePlayerTeam> teamMemberships = new HashMap<>();

    /** Adds an objective under the name; its display name is the name until set. */
    public ScoreObjective addObjective(String name) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        ScoreObjective objective = new ScoreObjective(this, name);
        objectives.put(name, objective);
        return objective;
    }

    /** getObjective */
    public ScoreObjective func_96518_b(String name) {
        return objectives.get(name);
    }

    /** setObjectiveInDisplaySlot */
    public void func_96530_a(int slot, ScoreObjective objective) {
        displaySlots[slot] = objective;
    }

    /** getObjectiveInDisplaySlot */
    public ScoreObjective func_96539_a(int slot) {
        return displaySlots[slot];
    }

    /** getValueFromObjective: the player's score, made at 0 if there was none. */
    public Score func_96529_a(String name, ScoreObjective objective) {
        return scores.computeIfAbsent(objective, o -> new LinkedHashMap<>())
                .computeIfAbsent(name, n -> new Score(this, objective, n));
    }

    /** getSortedScores: the objective's scores, lowest first (equal points by name). */
    public Collection<Score> func_96534_i(ScoreObjective objective) {
        List<Score> list = new ArrayList<>(scores.getOrDefault(objective, new HashMap<>()).values());
        list.sort(Score.field_96658_a);
        return list;
    }

    /** getTeam */
    public ScorePlayerTeam func_96508_e(String name) {
        return teams.get(name);
    }

    /** createTeam */
    public ScorePlayerTeam func_96527_f(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        ScorePlayerTeam team = new ScorePlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }

    /** addPlayerToTeam: leaving the team the player was in. */
    public boolean func_151392_a(String player, String teamName) {
        ScorePlayerTeam team = teams.get(teamName);
        if (team == null) {
            return false;
        }
        ScorePlayerTeam old = teamMemberships.put(player, team);
        if (old != null) {
            old.func_96670_d().remove(player);
        }
        team.func_96670_d().add(player);
        return true;
    }

    /** getPlayersTeam */
    public ScorePlayerTeam func_96509_i(String player) {
        return teamMemberships.get(player);
    }
}
