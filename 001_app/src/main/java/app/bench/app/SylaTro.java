package app.bench.app;

/**
 * One path of the ice puzzle: the lengths of its legs, and whether it turns the other way.
 */
class SylaTro {
    private final boolean mirrored;
    private final int[] pages;

    SylaTro(boolean mirrored, int[] pages) {
        this.mirrored = mirrored;
        this.pages = pages;
    }

    boolean isMirrored() {
        return mirrored;
    }

    int[] getPages() {
        return pages;
    }
}
