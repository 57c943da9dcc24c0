// A module's setting: its name, its type, its value as text and what a value must look like.
package myau;

public abstract class Property {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract PropertyType getType();

    public abstract String formatValue(long key);

    public abstract String getValuePrompt();
}
