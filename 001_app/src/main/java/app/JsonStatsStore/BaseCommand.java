package app.JsonStatsStore;

/**
 * A shared counter of the events and screens that read it.
 */
public class BaseCommand {
    private static int count;

    public static int count() {
        return count;
    }

    public static int stringTable() {
        return count;
    }

    public static void setCount(int value) {
        count = value;
    }
}
