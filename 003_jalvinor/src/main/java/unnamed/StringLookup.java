// The obfuscator's runtime: the decoder behind StringHelper. Its table is not here, so it returns its
// argument unchanged.
package unnamed;

public final class StringLookup {
    private StringLookup() {
    }

    public static String get(String value, int pos) {
        return value;
    }
}
