package app.JsonStatsStore;

/**
 * A kind of item the editor sets a value for: its option and its current value.
 */
public class ItemType {
    private final Option option = new Option();
    private int value;

    public Option getOption() {
        return option;
    }

    public int getValue() {
        return value;
    }

    public static class Option {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
