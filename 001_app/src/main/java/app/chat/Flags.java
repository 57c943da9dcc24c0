package app.chat;

/**
 * Flags read by the commands: a non-zero mode and a zero value keep their normal path.
 */
class Flags {
    private static int mode = 1;
    private static int value = 0;

    static int mode() {
        return mode;
    }

    static int value() {
        return value;
    }
}
