/*
 * A setting that is true or false; every value given to setValue is accepted.
 */
package myau;

public class BooleanProperty extends Property {
    private boolean value;

    public BooleanProperty(String name, boolean value) {
        super(name);
        this.value = value;
    }

    /**
     * Returns a boxed Boolean made from the primitive field.
     */
    public Boolean getValue() {
        return value;
    }

    /**
     * Always returns true: there is no range to check, and keyHigh and key are not read.
     */
    public boolean setValue(boolean value, short keyHigh, long key) {
        this.value = value;
        return true;
    }

    @Override
    public PropertyType getType() {
        return PropertyType.BOOLEAN;
    }

    @Override
    public String formatValue(long key) {
        return String.valueOf(value);
    }

    @Override
    public String getValuePrompt() {
        return "true/false";
    }
}
