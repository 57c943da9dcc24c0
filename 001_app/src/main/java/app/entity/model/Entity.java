package app.entity.model;

import app.entity.model.hud.AbstractJsonObject;
import mod.gui.base.HudElement;
import net.minecraft.item.ItemStack;

/**
 * A HUD element that lays its lines out left (0), centred (1) or right (2) within its width.
 * It names the HUD element's parts its own way: update draws it, getMountHeight and
 * getScreenWidth size it, isEnabled shows it and isPushable lets it be moved.
 */
public abstract class Entity extends HudElement {
    protected int alignment;
    protected int screenWidth = 120;

    protected Entity(String name, float x, float y) {
        super(name, x, y);
    }

    public abstract int getMountHeight();

    public abstract int getScreenWidth();

    public abstract void update();

    public boolean isEnabled() {
        return true;
    }

    public boolean isPushable() {
        return true;
    }

    /** What the element shows while it is placed. */
    public void drawLabelOverlay() {
        update();
    }

    /** Draws the label, and the status at the right edge, on the next line. */
    public void drawString(int color, String label, String status) {
        drawLabelText(label, 0, lineIndex * 10, color);
        drawLabelText(status, getScreenWidth() - mc.field_71466_p.func_78256_a(status), lineIndex * 10, color);
        ++lineIndex;
    }

    protected void drawLabelText(String text, int x, int y, int color) {
        draw(text, x, y, color);
    }

    /** Draws an element's icon item at the element's corner. */
    protected void drawElementIcon(ItemStack icon) {
        if (icon != null) {
            drawItem(icon);
        }
    }

    @Override
    public int getHeight() {
        return getMountHeight();
    }

    @Override
    public int getWidth() {
        return getScreenWidth();
    }

    @Override
    public boolean isVisible() {
        return isEnabled();
    }

    @Override
    public boolean isEditable() {
        return isPushable();
    }

    @Override
    public void render() {
        if (this instanceof AbstractJsonObject) {
            ((AbstractJsonObject) this).drawBlank();
        }
        update();
    }

    @Override
    public void renderDummy() {
        if (this instanceof AbstractJsonObject) {
            ((AbstractJsonObject) this).drawBlank();
        }
        drawLabelOverlay();
    }
}
