package app.ui.app.JsonStatsStore;

/**
 * The editing session: the element that has the focus, or null.
 */
class Session {
    private static final Session INSTANCE = new Session();

    Object focused;

    static Session getInstance() {
        return INSTANCE;
    }
}
