// A one-word value.
package myau;

public class StringProperty extends Property {
    private String value;

    public StringProperty(String name, String value) {
        super(name);
        this.value = value;
    }

    /**
     * Unlike the other properties, this setter takes no keyHigh and never refuses; the word is
     * stored as given.
     */
    public boolean setValue(String value, long key) {
        this.value = value;
        return true;
    }

    @Override
    public PropertyType getType() {
        return PropertyType.STRING;
    }

    @Override
    public String formatValue(long key) {
        // Returns the stored string itself, which is null if null was given.
        return value;
    }

    @Override
    public String getValuePrompt() {
        return "<word>";
    }
}
