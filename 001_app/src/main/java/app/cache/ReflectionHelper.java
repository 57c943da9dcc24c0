package app.cache;

/**
 * Sets a static field found by the hash of its name. The lookup of those hidden names is not in
 * the part, so it resolves nothing and the fields stay unset.
 */
class ReflectionHelper {
    static Object readStaticField(int key, Object value) {
        return null;
    }
}
