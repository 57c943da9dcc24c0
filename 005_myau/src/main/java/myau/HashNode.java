/*
 * A key node of the runtime: create starts one from two longs, advance steps its key on. Reflection and
 * MemberResolver derive their table keys from it. The derivation of the hidden tables is not in the
 * files; this node derives a plain key that unlocks none of them.
 */
package myau;

final class HashNode {
    private final long state;

    private HashNode(long state) {
        this.state = state;
    }

    static HashNode create(long seed, long salt, Object parent) {
        return new HashNode(seed ^ salt);
    }

    long advance(long step) {
        return state ^ step;
    }
}
