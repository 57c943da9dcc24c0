package app.ui.app.JsonStatsStore;

/**
 * Marker type of a package-private constructor's accessor.
 */
class AccessMarker {
}
