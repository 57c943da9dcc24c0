package app.bench.app;

/**
 * One path of the ice puzzle: the lengths of its legs, and whether it turns the other way.
 */
class SylaTro {
    private final boolean mirrored;
    private final int[] legs;

    SylaTro(boolean mirrored, int[] legs) {
        this.mirrored = mirrored;
        this.legs = legs;
    }

    boolean isMirrored() {
        return mirrored;
    }

    int[] getLegs() {
        return legs;
    }
}
