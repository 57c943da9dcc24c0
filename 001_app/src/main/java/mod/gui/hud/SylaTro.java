/*
 * Draws the configured bingo lists as red lines only while the feature is on and a bingo profile
 * is active, with an optional top list that a blue "---" line separates from the bottom list.
 */
package mod.gui.hud;

import mod.config.settings.Config;
import mod.gui.base.HudElement;
import mod.util.core.GameState;

class SylaTro extends HudElement {

    private SylaTro() {
        super("Bingo List", 0.1F, 0.4F);
    }

    @Override
    public int getHeight() {
        return 200;
    }

    @Override
    public int getWidth() {
        return 200;
    }

    @Override
    public boolean isVisible() {
        if (!Config.sylaTro
        ) return false;

        return GameState.onBingoProfile;
    }

    @Override
    public void render() {
        // start drawing from the first line again
        lineIndex = 0;

        if (Config.bingoShowTopList) {
            for (String s : Config.bingoTopList)
                drawLine(0xFF0000, s, "");
            drawLine(0x34C9EB, "---", "");
        }

        for (String s : Config.bingoBottomList)
            drawLine(0xFF0000, s, "");

    }

    @Override
    public void renderDummy() {
        // The dummy shows the real configured lists rather than placeholder text.
        render();
    }

}
