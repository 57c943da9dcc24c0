package app.client.gui;

/**
 * Flag read by the sound and player-list events: null keeps their normal path.
 */
class pendingEntities {
    private static String value;

    static String app() {
        return value;
    }
}
