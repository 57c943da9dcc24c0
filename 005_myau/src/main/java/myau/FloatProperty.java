// A number between a least and a greatest value; a value outside them is refused.
package myau;

public class FloatProperty extends Property {
    private final float min;
    private final float max;
    private float value;

    /**
     * The start value is stored as given; only setValue checks it against min and max.
     */
    public FloatProperty(String name, float value, float min, float max) {
        super(name);
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public boolean setValue(float value, short keyHigh, long key) {
        // Written as a negated range test so that NaN, which fails both comparisons, is refused
        // too; e.g. with min 0 and max 1, 1.0 is stored and 1.5 returns false and keeps the old
        // value.
        if (!(value >= min && value <= max)) {
            return false;
        }
        this.value = value;
        return true;
    }

    @Override
    public PropertyType getType() {
        return PropertyType.FLOAT;
    }

    @Override
    public String formatValue(long key) {
        return String.valueOf(value);
    }

    @Override
    public String getValuePrompt() {
        // e.g. min 0.5 and max 3 show as <0.5-3.0>, since floats print with a decimal point.
        return "<" + min + "-" + max + ">";
    }
}
