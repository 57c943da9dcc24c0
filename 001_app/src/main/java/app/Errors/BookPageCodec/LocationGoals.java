package app.Errors.BookPageCodec;

/**
 * Flags read by render.locate: not flagged and enabled is its normal path.
 */
class LocationGoals {
    private static boolean flagged = false;
    private static boolean enabled = true;

    static boolean isFlagged() {
        return flagged;
    }

    static boolean isEnabled() {
        return enabled;
    }
}
