package me.dev.legacy.features.setting;

/** A module's setting: a typed value with its default and, for numbers, the bounds it is kept in. */
public class Setting<T> {
    private final String name;
    private final T min;
    private final T max;
    private T value;

    public Setting(String name, T defaultValue) {
        this(name, defaultValue, null, null);
    }

    public Setting(String name, T defaultValue, T min, T max) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.value = defaultValue;
    }

    public T getValue() {
        return value;
    }

    /** Sets the value; a value past a bound is held at that bound. */
    @SuppressWarnings("unchecked")
    public void setValue(T value) {
        if (min != null && ((Comparable<T>) min).compareTo(value) > 0) {
            value = min;
        } else if (max != null && ((Comparable<T>) max).compareTo(value) < 0) {
            value = max;
        }
        this.value = value;
    }
}
