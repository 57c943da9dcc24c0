package app.ui.buttons;

/**
 * The chat buttons, each with its name and whether it is on. The part ships none.
 */
public enum ChatButtonType {
    ;

    private final String name;
    private boolean enabled;

    ChatButtonType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void toggle() {
        enabled = !enabled;
    }
}
