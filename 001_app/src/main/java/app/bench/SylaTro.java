package app.bench;

import app.Errors.gui.ArrowButtonLeft;

/**
 * A bingo card entry for one registered button.
 */
class SylaTro {
    private final ArrowButtonLeft button;

    SylaTro(ArrowButtonLeft button) {
        this.button = button;
    }

    boolean isVisible() {
        return button.visible;
    }

    boolean isActive() {
        return button.active;
    }
}
