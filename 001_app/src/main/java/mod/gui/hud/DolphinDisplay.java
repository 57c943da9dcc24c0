/*
 * Shows a HUD element with a pet skull icon beside a count and a percentage, both kept in static
 * fields that the two package-level setters update. The real render draws nothing unless the
 * scoreboard sidebar matched and the count is nonzero, while the dummy render always shows fixed
 * zero values.
 */
package mod.gui.hud;

import mod.config.settings.Config;
import mod.gui.base.HudElement;
import mod.util.core.ItemUtils;
import mod.util.scoreboard.ScoreboardState;
import net.minecraft.item.ItemStack;

class DolphinDisplay extends HudElement {

    private static final ItemStack dolphinPet = ItemUtils.createSkull("Dolphin Pet",
            "DOLPHIN",
            ItemUtils.generateSkullId(),
            "cefe7d803a45aa2af1993df2544a28df849a762663719bfefc58bf389ab7f5");

    private static int dolphinCount = 0;
    private static String percentText = "0.00%";

    public DolphinDisplay() {
        super("Dolphin Display", 0.0F, 0.35F);
    }

    @Override
    public int getHeight() {
        return 20;
    }

    @Override
    public int getWidth() {
        return 60;
    }

    @Override
    public boolean isVisible() {
        return Config.dolphinDisplay;
    }

    @Override
    public void render() {
        if (!ScoreboardState.sidebarMatched) return;

        // A count of zero hides the element even when a percentage has been set.
        if (dolphinCount == 0) return;

        drawItem(dolphinPet);
        func_73731_b(mc.field_71466_p, "§6" + dolphinCount + " | §a" + percentText, 19, 4, 0x00F0F0);
    }

    @Override
    public void renderDummy() {
        drawItem(dolphinPet);
        func_73731_b(mc.field_71466_p, "§60 | §a0.00%", 19, 4, 0x00F0F0);
    }

    /**
     * Returns the assigned value so a caller can use the assignment inline.
     */
    static int setDolphinCount(int i) {
        return dolphinCount = i;
    }

    static String setPercentText(String s) {
        return percentText = s;
    }
}
