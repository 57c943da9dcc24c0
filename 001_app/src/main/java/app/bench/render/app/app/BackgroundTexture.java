package app.bench.render.app.app;

/**
 * Owner of the colour-to-blocks tables.
 */
class BackgroundTexture {
}
