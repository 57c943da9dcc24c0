package app.bench.render;

/**
 * The log window: the one panel that shows the solver's pages.
 */
class BackgroundTexture {
    private static final render RENDER = new render(300, 200);

    static render getRender() {
        return RENDER;
    }
}
