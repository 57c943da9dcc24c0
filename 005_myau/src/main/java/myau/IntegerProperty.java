// A whole number between a least and a greatest value; a value outside them is refused.
package myau;

public class IntegerProperty extends Property {
    private final int min;
    private final int max;
    private int value;

    /**
     * The start value is stored as given; only setValue checks it against the bounds.
     */
    public IntegerProperty(String name, int value, int min, int max) {
        super(name);
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public boolean setValue(int value, short keyHigh, long key) {
        // Both ends are inclusive; e.g. with min 1 and max 10, 10 is stored and 11 returns false
        // and keeps the old value. keyHigh and key are not read.
        if (value < min || value > max) {
            return false;
        }
        this.value = value;
        return true;
    }

    @Override
    public PropertyType getType() {
        return PropertyType.INTEGER;
    }

    @Override
    public String formatValue(long key) {
        return String.valueOf(value);
    }

    @Override
    public String getValuePrompt() {
        // e.g. min 1 and max 10 show as <1-10>.
        return "<" + min + "-" + max + ">";
    }
}
