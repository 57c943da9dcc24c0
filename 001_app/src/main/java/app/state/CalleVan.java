package app.state;

/**
 * Where the player is: in a dungeon, and on which floor ("F7", "M7", ...).
 */
public class CalleVan {
    public static boolean inDungeon = false;
    public static String dungeonFloor = "";
}
