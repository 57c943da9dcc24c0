/*
 * A screen that shows the text of the button the mouse is over. Each of the four hover helpers
 * passes its wrapped button to hover, which keeps that button's text and the mouse position. The
 * draw clears the kept text, lets the screen draw, then prints the kept text beside the mouse.
 * Other static helpers hand out the screen's one entry list or the icon texture, and the rest
 * return fixed numbers.
 */
package app.ui.app.JsonStatsStore;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ResourceLocation;

/**
 * The paged editor screen the buttons of this package belong to. A button under the mouse hands
 * its hover object to the screen, which draws the hovered button's text at the mouse.
 */
class ParentScreen extends GuiScreen {
    /** Scale of the button grid. */
    static float scale = 1.0F;

    private static final ResourceLocation ICONS = new ResourceLocation("app", "textures/gui/icons.png");

    private final List<Object> entries = new ArrayList<>();
    private Object hovered;
    private int hoverX;
    private int hoverY;

    static ParentScreen create(boolean open) {
        return new ParentScreen();
    }

    static ParentScreen prepare(ParentScreen screen) {
        return screen;
    }

    /**
     * These three return the same live list, so an entry added through one shows in the others.
     */
    static List<Object> entries(ParentScreen screen) {
        return screen.entries;
    }

    static List<Object> getEntries(ParentScreen screen) {
        return screen.entries;
    }

    static List<Object> loadButton(ParentScreen screen) {
        return screen.entries;
    }

    static ResourceLocation decodedStrings() {
        return ICONS;
    }

    static void handleLeftArrowHover(ParentScreen screen, ArrowClickHandlerLeft handler, int mouseX, int mouseY) {
        screen.hover(handler.button, mouseX, mouseY);
    }

    static void handleRightArrowHover(ParentScreen screen, ArrowClickHandlerRight handler, int mouseX, int mouseY) {
        screen.hover(handler.button, mouseX, mouseY);
    }

    static void layoutNode(ParentScreen screen, HoverState state, int mouseX, int mouseY) {
        screen.hover(state.button, mouseX, mouseY);
    }

    static void addButton(ParentScreen screen, ButtonTooltip tooltip, int mouseX, int mouseY) {
        screen.hover(tooltip.button, mouseX, mouseY);
    }

    private void hover(net.minecraft.client.gui.GuiButton button, int mouseX, int mouseY) {
        // Only the last call in a frame counts, as each call overwrites the text and position kept
        // by the one before.
        this.hovered = button.field_146126_j;
        this.hoverX = mouseX;
        this.hoverY = mouseY;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Clearing first means a hint shows only if a button called hover during this frame's
        // draw; otherwise the text from the previous frame would stay on screen.
        this.hovered = null;
        super.func_73863_a(mouseX, mouseY, partialTicks);
        if (this.hovered != null) {
            // Drawn after everything else so it sits on top, 12 pixels right of and 12 above the
            // mouse, in white.
            func_73731_b(this.field_146289_q, String.valueOf(this.hovered), this.hoverX + 12, this.hoverY - 12, 0xFFFFFF);
        }
    }

    // The flags the buttons read; these values keep them on their normal path.
    static int getPageCount() {
        return 1;
    }

    static int getScale() {
        return 0;
    }

    static int drawFlag() {
        return 0;
    }

    static int getCurrentPage() {
        return 0;
    }

    static int layoutFlag() {
        return 1;
    }

    static int getFlowState() {
        return 0;
    }
}
