package mod.util.core;

/**
 * Where the player is, as the scoreboard tells.
 */
public class GameState {
    public static boolean inSkyblock = false;
    public static boolean onBingoProfile = false;
}
