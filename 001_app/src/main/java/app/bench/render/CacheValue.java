/*
 * Fills, once at class load, a table indexed by ColorType ordinal with the numbers 1 to 5;
 * unlisted constants read 0.
 */
package app.bench.render;

// Maps color constants to the case numbers used when switching on them
@SuppressWarnings({"ALL", "SameParameterValue"})
class CacheValue {
    static final int[] colorOrdinals = new int[ColorType.values().length];

    static {
        // Each entry has its own try, so a constant that is absent at run time skips only its own
        // entry, e.g. ORANGE still gets 4.
        try {
            colorOrdinals[ColorType.RED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            colorOrdinals[ColorType.BLUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            colorOrdinals[ColorType.GREEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            colorOrdinals[ColorType.ORANGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            colorOrdinals[ColorType.PURPLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
