package app.common.types;

/**
 * Two ints kept together, as the settings store them.
 */
public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
