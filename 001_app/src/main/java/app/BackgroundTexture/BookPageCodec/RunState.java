package app.BackgroundTexture.BookPageCodec;

/**
 * Flag read by the tracker; while it is set the tracker takes its normal path.
 */
class RunState {
    private static boolean active = true;

    static boolean isActive() {
        return active;
    }
}
