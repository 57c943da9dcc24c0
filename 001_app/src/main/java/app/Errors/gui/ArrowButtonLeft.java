package app.Errors.gui;

/**
 * A registered button: its category key and whether it is shown and switched on.
 */
public class ArrowButtonLeft {
    private final String key;
    public boolean visible = true;
    public boolean active = true;

    public ArrowButtonLeft(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
