/*
 * One shared Golem holds the counters; each starts at zero and callers change the public fields
 * directly.
 */
package app.stats;

/**
 * Loot counted per activity.
 */
public class Stats {
    public static final Golem golem = new Golem();

    public static class Golem {
        public int golemsKilled;
        public int poppies;
        public int enchantedEndStone;
        public int crystalFragments;
        public int epicGolems;
        public int legendaryGolems;
        public int golemCores;
    }
}
