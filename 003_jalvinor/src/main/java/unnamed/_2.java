// The obfuscator's runtime: its member bootstrap is looked up here under an empty name, which no
// method can have (see ActionValues.b), so the class holds nothing.
package unnamed;

public final class _2 {
    private _2() {
    }
}
