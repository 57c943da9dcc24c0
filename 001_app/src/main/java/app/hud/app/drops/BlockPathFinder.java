package app.hud.app.drops;

/**
 * Owner of the rare drop index.
 */
class BlockPathFinder {
}
