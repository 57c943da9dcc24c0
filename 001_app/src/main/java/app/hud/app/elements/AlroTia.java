/*
 * Draws a HUD panel of golem loot tallies and a zealot kill count, reading shared counters from
 * Stats.golem and ZealotCounter on every render, shown only while the config flag is on.
 */
package app.hud.app.elements;

import app.config.Config;
import mod.gui.base.HudElement;
import app.stats.Stats;
import app.zealot.ZealotCounter;

class AlroTia extends HudElement {
   public AlroTia() {
      super("Golem Loot", 0.565F, 0.395F);
   }

   @Override
   public int getHeight() {
      return 80;
   }

   @Override
   public int getWidth() {
      // Width comes from a sample bold label with a three-digit count, not from the current
      // values.
      return mc.field_71466_p.func_78256_a("§lGolems Killed: §l100");
   }

   @Override
   public boolean isVisible() {
      return Config.display.golemLoot;
   }

   @Override
   public void render() {
      // Resetting lineIndex lets drawLine stack rows from the top again each frame.
      lineIndex = 0;
      drawLine(16755200, "§lGolems Killed:", "§l" + Stats.golem.golemsKilled);
      drawLine(16733525, "Poppies:", Stats.golem.poppies);
      drawLine(16777045, "Ench Endstone:", Stats.golem.enchantedEndStone);
      drawLine(16733695, "Crystal Frags:", Stats.golem.crystalFragments);
      drawLine(11141290, "Epic Golems:", Stats.golem.epicGolems);
      drawLine(16755200, "Leg Golems:", Stats.golem.legendaryGolems);
      drawLine(16764163, "Golem Cores:", Stats.golem.golemCores);
      drawLine(16777045, "§lZealots:", "§l" + ZealotCounter.kills);
   }

   @Override
   public void renderDummy() {
      // The preview shows the live counts.
      render();
   }
}
