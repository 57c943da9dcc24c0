package mod.feature.tracker;

/**
 * Flag read by the tracker summary; while it is clear the session time runs to now.
 */
class ControlFlags {
    private static boolean set = false;

    static boolean isSet() {
        return set;
    }
}
