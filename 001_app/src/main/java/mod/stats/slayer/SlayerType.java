package mod.stats.slayer;

/**
 * The slayer bosses.
 */
public enum SlayerType {
    REVENANT,
    TARANTULA,
    SVEN,
    ENDERMAN
}
