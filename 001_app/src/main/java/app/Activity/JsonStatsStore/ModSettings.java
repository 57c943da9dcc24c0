package app.Activity.JsonStatsStore;

/**
 * Owner of the list settings whose element types the type tokens beside it record.
 */
class ModSettings {
}
