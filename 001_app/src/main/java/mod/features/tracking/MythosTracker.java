/*
 * Holds twenty int counters for the ritual, one per statistic, each with a getter of its own. The
 * fields take the int default of 0, and the class itself offers only reads, with no setters or
 * increments. Callers reach the shared instance through the profile in SaveData.
 */
package mod.features.tracking;

/**
 * Counts of the mythological ritual: mobs dug up, coins and drops.
 */
public class MythosTracker {
    /**
     * Each count is an int, so the largest it can hold is 2,147,483,647.
     */
    private int kills;
    /**
     * The coin total has the same int range as every other counter.
     */
    private int coins;
    private int feathers;
    private int souvenirs;
    private int crowns;
    private int minosHunters;
    private int siameseLynxes;
    private int gaiaConstructs;
    private int minotaurs;
    private int minosChampions;
    private int minosInquisitors;
    private int ancientClaws;
    private int enchantedIron;
    private int enchantedGold;
    private int antiqueRemedies;
    private int tigerPlushies;
    private int turtleShelmets;
    private int daedalusSticks;
    private int minosRelics;
    private int chimeras;

    /**
     * Each getter returns the raw stored count, with no formatting or scaling.
     */
    public int getKills() { return kills; }
    public int getCoins() { return coins; }
    public int getFeathers() { return feathers; }
    public int getSouvenirs() { return souvenirs; }
    public int getCrowns() { return crowns; }
    public int getMinosHunters() { return minosHunters; }
    public int getSiameseLynxes() { return siameseLynxes; }
    public int getGaiaConstructs() { return gaiaConstructs; }
    public int getMinotaurs() { return minotaurs; }
    public int getMinosChampions() { return minosChampions; }
    /** Minos inquisitors dug up. */
    public int getMinosInquisitors() { return minosInquisitors; }
    /**
     * The remaining getters follow the remaining fields in declaration order.
     */
    public int getAncientClaws() { return ancientClaws; }
    public int getEnchantedIron() { return enchantedIron; }
    public int getEnchantedGold() { return enchantedGold; }
    public int getAntiqueRemedies() { return antiqueRemedies; }
    public int getTigerPlushies() { return tigerPlushies; }
    public int getTurtleShelmets() { return turtleShelmets; }
    public int getDaedalusSticks() { return daedalusSticks; }
    public int getMinosRelics() { return minosRelics; }
    public int getChimeras() { return chimeras; }
}
