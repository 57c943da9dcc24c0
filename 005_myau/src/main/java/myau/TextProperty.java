// A value of several words (the rest of the command line).
package myau;

public class TextProperty extends Property {
    private String value;

    public TextProperty(String name, String value) {
        super(name);
        this.value = value;
    }

    /**
     * Every text is accepted: keyHigh and key are not read, and the value is stored as given,
     * spaces included.
     */
    public boolean setValue(String value, short keyHigh, long key) {
        this.value = value;
        return true;
    }

    @Override
    public PropertyType getType() {
        return PropertyType.TEXT;
    }

    @Override
    public String formatValue(long key) {
        // Shown as the stored text without quotes, so a value with spaces prints the same as it
        // was typed.
        return value;
    }

    @Override
    public String getValuePrompt() {
        return "<text>";
    }
}
