package mod.gui.base;

import java.text.NumberFormat;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.item.ItemStack;

/**
 * A HUD element: its name, where it sits (fractions of the screen size), its scale, and the
 * lines it draws from its top left corner, one line every 10 pixels.
 */
public abstract class HudElement extends Gui {
    private static final NumberFormat NUMBERS = NumberFormat.getInstance(Locale.US);

    protected final Minecraft mc = Minecraft.func_71410_x();
    protected final String name;
    protected double x;
    protected double y;
    protected final float scale;
    /** Elements with a higher priority are drawn later, over the others. */
    protected int priority;
    /** The next line to draw. */
    protected int lineIndex;

    protected HudElement(String name, float x, float y) {
        this(name, x, y, 1.0F);
    }

    protected HudElement(String name, float x, float y, float scale) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract void render();

    public boolean isVisible() {
        return true;
    }

    /** What the element shows while it is being placed. */
    public void renderDummy() {
        render();
    }

    public boolean isEditable() {
        return true;
    }

    public void renderBackground() {
    }

    public void renderTooltip() {
    }

    public void tick() {
    }

    public String getName() {
        return name;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public float getScale() {
        return scale;
    }

    public int getPriority() {
        return priority;
    }

    /** Draws "label value" on the next line, the label's colour given. */
    protected void drawLine(int color, String label, Object value) {
        String text = String.valueOf(value);
        func_73731_b(mc.field_71466_p, text.isEmpty() ? label : label + " " + text, 0, lineIndex * 10, color);
        lineIndex++;
    }

    protected void draw(String text, int x, int y, int color) {
        func_73731_b(mc.field_71466_p, text, x, y, color);
    }

    /** Draws the item at the element's corner. */
    protected void drawItem(ItemStack stack) {
        mc.func_175599_af().func_180450_b(stack, 0, 0);
    }

    protected String formatNumber(long number) {
        return NUMBERS.format(number);
    }

    protected int getHeightForLines(int lines) {
        return lines * 10;
    }
}
