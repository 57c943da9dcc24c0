/*
 * Draws a HUD panel of Mythos tracker counts, one labelled, coloured row per statistic, read from
 * the tracker stored in the saved profile. Two config flags each switch a block of rows on or off.
 * getHeight, isVisible and render all read the same flags, so the panel's height and visibility
 * follow what render draws. The preview path draws the same live rows.
 */
package mod.gui.hud.elements;

import mod.config.general.Config;
import mod.config.general.SaveData;
import mod.features.tracking.MythosTracker;
import mod.gui.base.HudElement;

class pendingEntities extends HudElement
{
    /**
     * Static, so each new instance replaces the tracker for every instance, and render reads
     * whichever tracker the latest construction set.
     */
    private static MythosTracker tracker;
    
    public pendingEntities() {
        super("Mythos Tracker", 0.289f, 0.344f);
        tracker = SaveData.getInstance().getProfile().getMythosTracker();
    }
    
    @Override
    public int getHeight() {
        // With both flags on, n becomes 11 + 9 = 20 rows. These counts must change together with
        // the drawLine calls in render.
        int n = 0;
        // number of lines drawn by each section in render()
        if (Config.showMythosMobs) {
            n += 11;
        }
        if (Config.showMythosDrops) {
            n += 9;
        }
        return this.getHeightForLines(n);
    }
    
    @Override
    public int getWidth() {
        // The width comes from one fixed sample text, not from the values render actually draws.
        return this.mc.field_71466_p.func_78256_a("Crowns of Greed: 10,000");
    }
    
    @Override
    public boolean isVisible() {
        return Config.showMythosMobs || Config.showMythosDrops;
    }
    
    @Override
    public void render() {
        // Resetting lineIndex first makes each frame start drawing again from the top row.
        this.lineIndex = 0;
        if (Config.showMythosMobs) {
            this.drawLine(4762527, "Minos Kills:", this.formatNumber(tracker.getKills()));
            this.drawLine(16237352, "Coins Gained:", this.formatNumber(tracker.getCoins()));
            this.drawLine(12306373, "Feathers Found:", this.formatNumber(tracker.getFeathers()));
            this.drawLine(10283126, "Souvenirs:", this.formatNumber(tracker.getSouvenirs()));
            this.drawLine(12403716, "Crowns of Greed:", this.formatNumber(tracker.getCrowns()));
            this.drawLine(3373219, "Minos Hunters:", this.formatNumber(tracker.getMinosHunters()));
            this.drawLine(6909312, "Siamese Lynxes:", this.formatNumber(tracker.getSiameseLynxes()));
            this.drawLine(8952555, "Gaia Constructs:", this.formatNumber(tracker.getGaiaConstructs()));
            this.drawLine(13213470, "Minotaurs:", this.formatNumber(tracker.getMinotaurs()));
            this.drawLine(16408415, "Minos Champ:", this.formatNumber(tracker.getMinosChampions()));
            this.drawLine(14359066, "Minos Inquis:", this.formatNumber(tracker.getMinosInquisitors()));
        }
        // When the mob block is off, these rows move up to start at the top, matching the 9 rows
        // counted in getHeight.
        if (Config.showMythosDrops) {
            this.drawLine(6185059, "Ancient Claws:", this.formatNumber(tracker.getAncientClaws()));
            this.drawLine(12105912, "Enchanted Iron:", this.formatNumber(tracker.getEnchantedIron()));
            this.drawLine(16448605, "Enchanted Gold:", this.formatNumber(tracker.getEnchantedGold()));
            this.drawLine(11939829, "Antique Remedies:", this.formatNumber(tracker.getAntiqueRemedies()));
            this.drawLine(14387712, "Tiger Plushies:", this.formatNumber(tracker.getTigerPlushies()));
            this.drawLine(1831497, "Turtle Shelmets:", this.formatNumber(tracker.getTurtleShelmets()));
            this.drawLine(9685248, "Daedalus Sticks:", this.formatNumber(tracker.getDaedalusSticks()));
            this.drawLine(16071669, "Minos Relics:", this.formatNumber(tracker.getMinosRelics()));
            this.drawLine(13172864, "Chimeras:", this.formatNumber(tracker.getChimeras()));
        }
    }
    
    @Override
    public void renderDummy() {
        // The preview shows the live tracker values rather than sample data.
        this.render();
    }
}
