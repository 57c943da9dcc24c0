package mod.gui.button;

/**
 * Whether a textured button shows its active texture.
 */
public class HoverState {
    private boolean active;

    public boolean isActive() {
        return active;
    }
}
