package app.ui.JsonStatsStore;

import net.minecraft.client.gui.GuiButton;

/**
 * A text button without an id of its own (-1) that can be switched on and off; also holds the
 * flag the item buttons read, non-zero on their normal path.
 */
public class CacheValue extends GuiButton {
    private static int index = 1;

    public CacheValue(int x, int y, int width, String text, boolean enabled) {
        super(-1, x, y, width, 20, text);
        this.field_146124_l = enabled;
    }

    public boolean isEnabled() {
        return this.field_146124_l;
    }

    static int getIndex() {
        return index;
    }
}
