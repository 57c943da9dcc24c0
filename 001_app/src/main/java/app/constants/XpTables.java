package app.constants;

/**
 * Cumulative skill and catacombs XP per level. The part ships no level data (the threshold
 * tables beside its users are blanked the same way), so the tables are empty.
 */
public class XpTables {
    public static final int[] xpTable = new int[0];
    public static final int[] catacombsXpTable = new int[0];

    /**
     * Level with its fraction: the whole levels whose threshold xp reaches, plus the share of the
     * next one.
     */
    public static double catacombsLevel(double xp) {
        int level = 0;
        while (level < catacombsXpTable.length && xp >= catacombsXpTable[level]) {
            level++;
        }
        if (level == 0 || level >= catacombsXpTable.length) {
            return level;
        }
        int from = catacombsXpTable[level - 1];
        return level + (xp - from) / (catacombsXpTable[level] - from);
    }
}
