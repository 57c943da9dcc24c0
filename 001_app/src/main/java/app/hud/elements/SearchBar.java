/*
 * A fixed 120 by 20 HUD element that cannot be edited and is visible only while a Display screen
 * is open and chat is allowed. Its render methods and position setters do nothing, and each tick
 * draws one orange "Search Bar" label.
 */
package app.hud.elements;

public class SearchBar extends mod.gui.base.HudElement {

    public SearchBar() {
        super("Search Bar", 0.369F, 0.287F);
        priority = 1;
    }

    @Override
    public int getHeight() {
        return 20;
    }

    @Override
    public int getWidth() {
        return 120;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isVisible() {
        // Visibility depends on the currently open screen's type as well as the setting.
        if (mc.field_71462_r instanceof app.gui.screens.Display) return app.config.options.Settings.chatAllowed;
        return false;
    }

    @Override
    public void render() {

    }

    @Override
    public void renderBackground() {

    }

    @Override
    public void renderTooltip() {

    }

    @Override
    public void setX(final double x) {

    }

    @Override
    public void setY(final double y) {

    }

    @Override
    public void tick() {
        // Each tick restarts at line zero before drawing the label.
        lineIndex = 0;
        drawLine(16755200, "Search Bar", "");

    }
}
