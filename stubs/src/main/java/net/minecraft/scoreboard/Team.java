// Stand-in for the Minecraft client (host program, not served by any registry): a team, which decorates
// its members' names.
package net.minecraft.scoreboard;

public abstract class Team {
    /** getRegisteredName */
    public abstract String func_96661_b();

    /** formatString: a member's name as the team shows it. */
    public abstract String func_142053_d(String name);

    /** isSameTeam */
    public boolean func_142054_a(Team other) {
        return other != null && this == other;
    }
}
