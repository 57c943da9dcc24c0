/*
 * Static helpers that pass a string and a position on to StringLookup.get.
 */
package unnamed;

public final class StringHelper {
    public static String getAt(String value, int pos) {
        // Adds one to pos first, so pos 0 looks up position 1.
        return StringLookup.get(value, pos + 1);
    }

    public static String getDefault(String value) {
        return StringLookup.get(value, 3);
    }
}
