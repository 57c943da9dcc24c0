package app.core.stats;

/**
 * A counted kind of entity of a player's stats and the text shown for it.
 */
public class AxisIncrement {
    private final String description;

    public AxisIncrement(String description) {
        this.description = description;
    }

    public String describe() {
        return description;
    }
}
