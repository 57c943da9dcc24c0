package app.page.task;

/**
 * Flags read by the tracker: not bypassed and enabled is its normal path.
 */
class pendingEntities {
    private static boolean bypassed = false;
    private static boolean enabled = true;

    static boolean isBypassed() {
        return bypassed;
    }

    static boolean isEnabled() {
        return enabled;
    }
}
