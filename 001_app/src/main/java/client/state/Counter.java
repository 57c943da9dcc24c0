package client.state;

/**
 * A shared counter and the mode flag read beside it.
 */
public class Counter {
    private static int mode = 1;
    private static int count;

    public static int getMode() {
        return mode;
    }

    public static int getCount() {
        return count;
    }

    public static void setCount(int value) {
        count = value;
    }
}
