package app.core.stats;

/**
 * One counted stat of a player: its amount and the text shown for it.
 */
public class StatLine {
    private final long amount;
    private final String description;

    public StatLine(long amount, String description) {
        this.amount = amount;
        this.description = description;
    }

    public long amount() {
        return amount;
    }

    public String describe() {
        return description;
    }

    /** The sum of the lines' amounts. */
    public static long text(StatLine[] lines) {
        long sum = 0;
        for (StatLine line : lines) {
            sum += line.amount;
        }
        return sum;
    }
}
