// A colour, given as six hexadecimal digits (RRGGBB); a value past FFFFFF or below 0 is refused.
package myau;

public class HexProperty extends Property {
    private int value;

    public HexProperty(String name, int value) {
        super(name);
        this.value = value;
    }

    public boolean setValue(int value, short keyHigh, long key) {
        if (value < 0 || value > 0xFFFFFF) {
            return false;
        }
        this.value = value;
        return true;
    }

    @Override
    public PropertyType getType() {
        return PropertyType.HEX;
    }

    @Override
    public String formatValue(long key) {
        return String.format("%06X", value);
    }

    @Override
    public String getValuePrompt() {
        return "<RRGGBB>";
    }
}
