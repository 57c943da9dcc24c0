// One of a list of modes, chosen by its number in the list; a number outside the list is refused.
package myau;

public class IndexProperty extends Property {
    private final String[] modes;
    private int value;

    public IndexProperty(String name, int value, String... modes) {
        super(name);
        this.value = value;
        this.modes = modes;
    }

    public boolean setValue(int value, short keyHigh, long key) {
        if (value < 0 || value >= modes.length) {
            return false;
        }
        this.value = value;
        return true;
    }

    @Override
    public PropertyType getType() {
        return PropertyType.INDEX;
    }

    @Override
    public String formatValue(long key) {
        return modes[value];
    }

    @Override
    public String getValuePrompt() {
        StringBuilder prompt = new StringBuilder("<");
        for (int i = 0; i < modes.length; i++) {
            prompt.append(i == 0 ? "" : ", ").append(i).append('=').append(modes[i]);
        }
        return prompt.append('>').toString();
    }
}
