package app.hud.app.elements;

import app.config.Config;
import app.hud.elements.HudElement;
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
      // Width is measured from a fixed sample with a three-digit count, so the box keeps one size
      // whatever the real kill count is.
      return mc.field_71466_p.func_78256_a("§lGolems Killed: §l100");
   }

   @Override
   public boolean isEnabled() {
      return Config.display.golemLoot;
   }

   @Override
   public void render() {
      markMillis = 0;
      addLine(16755200, "§lGolems Killed:", "§l" + Stats.golem.golemsKilled);
      addLine(16733525, "Poppies:", Stats.golem.poppies);
      addLine(16777045, "Ench Endstone:", Stats.golem.enchantedEndStone);
      addLine(16733695, "Crystal Frags:", Stats.golem.crystalFragments);
      addLine(11141290, "Epic Golems:", Stats.golem.epicGolems);
      addLine(16755200, "Leg Golems:", Stats.golem.legendaryGolems);
      addLine(16764163, "Golem Cores:", Stats.golem.golemCores);
      addLine(16777045, "§lZealots:", "§l" + ZealotCounter.kills);
   }

   @Override
   public void renderPreview() {
      // The preview draws the live counters, not sample values.
      render();
   }
}
