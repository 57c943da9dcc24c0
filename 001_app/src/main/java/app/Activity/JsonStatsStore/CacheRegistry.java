package app.Activity.JsonStatsStore;

/**
 * Owner of the pair list that BaseCommand builds.
 */
class CacheRegistry {
}
