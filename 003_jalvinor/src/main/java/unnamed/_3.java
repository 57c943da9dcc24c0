// The obfuscator's runtime: the outlined bodies of the loading plugin's four getters, each chosen by
// a hidden key. They resolve nothing: no transformer, container, setup or access transformer class.
package unnamed;

public final class _3 {
    private _3() {
    }

    public static String[] _8b(Object owner, int key) {
        return null;
    }

    public static String _5Z(Object owner, int key) {
        return null;
    }

    public static String _58(Object owner, int key) {
        return null;
    }

    public static String _5X(Object owner, int key) {
        return null;
    }
}
