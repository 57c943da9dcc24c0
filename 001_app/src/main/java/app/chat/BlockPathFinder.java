package app.chat;

/**
 * The finder a command starts once; it is ready from then on.
 */
class BlockPathFinder {
    private boolean started;

    boolean isReady() {
        return started;
    }

    void start() {
        started = true;
    }
}
