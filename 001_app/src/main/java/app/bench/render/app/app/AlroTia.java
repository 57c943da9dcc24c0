package app.bench.render.app.app;

/**
 * The colours of the water board's levers.
 */
enum AlroTia {
    PURPLE,
    ORANGE,
    BLUE,
    LIME,
    RED
}
