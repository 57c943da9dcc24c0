/*
 * Draws a screen whose content and mouse input are scaled by scale, and sends slot clicks for
 * handler's window. Mouse coordinates are divided by scale before reaching drawContent, the
 * superclass and press handling, while GlStateManager scales drawing by the same factor. clickSlot
 * drops clicks under 50 ms apart, then uses either the open GuiContainer's click handling or the
 * controller with handler.id. The static pendingEntities is shared by every instance: while null,
 * drawing, keys and clicks take their normal paths, and a non-null value switches all of them to
 * other branches.
 */
package app.client.ui.screen;

import java.io.IOException;

import app.JsonStatsStore.BaseCommand;
import app.gui.JsonStatsStore.AbstractJsonObject;
import app.feature.config.CacheValue;
import app.mixin.accessor.GuiContainerAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

/**
 * Base screen that draws its content scaled by the scale field. Subclasses supply drawContent,
 * drawOverlay, handleKey and initialize.
 */
public abstract class JsonStatsStore extends GuiScreen
{

    /**
     * Supplies the target screen (handler.screen) and window id (handler.id) used by clickSlot.
     */
    protected final AbstractJsonObject handler;
    /**
     * Starting at -1 makes the first click's elapsed time far above 50 ms, so it always passes the
     * throttle.
     */
    protected long lastClickTime = -1L;
    /**
     * Mouse positions are divided by this, so it must not be zero.
     */
    public float scale = 1;
    public float desktopScale = 1;


    /**
     * One value for all instances; func_146286_b stores a new two-element array here when
     * BaseCommand.stringTable() returns 0.
     */
    private static BaseCommand[] pendingEntities;

    static {
        if (getPendingEntities() != null) {
            setPendingEntities(new BaseCommand[2]);
        }
    }

    protected JsonStatsStore(AbstractJsonObject handler)
    {
        this.handler = handler;
    }

    @Override
    public void func_73866_w_()
    {
        BaseCommand[] pending = getPendingEntities();

        super.func_73866_w_();

        // Fills the superclass's client and font fields; for a 1440-pixel-high desktop
        // desktopScale becomes 1440 / 1080 ≈ 1.33, while scale is left unchanged.
        field_146297_k = Minecraft.func_71410_x();
        field_146289_q = field_146297_k.field_71466_p;

        // Ratio of the desktop height to a 1080p reference height
        desktopScale = Display.getDesktopDisplayMode().getHeight() / 1080f;

        if (pending != null) {
            int table = BaseCommand.stringTable();
            ++table;
            BaseCommand.setCount(table);
        }
    }

    public static void setPendingEntities(BaseCommand[] pendingEntities) {
        JsonStatsStore.pendingEntities = pendingEntities;
    }

    public static BaseCommand[] getPendingEntities() {
        return pendingEntities;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        BaseCommand[] pendingEntities = getPendingEntities();
        if (pendingEntities == null) {
            if (field_146297_k == null) {
                return;
            }
            // Map mouse coordinates into the scaled GUI space
            mouseX = (int) (mouseX / scale);
            mouseY = (int) (mouseY / scale);

            // The matrix is pushed before scaling so the pop at the end restores it.
            GlStateManager.func_179094_E();
            GlStateManager.func_179152_a(scale,
                    scale, 1f);

            // drawContent and super get the divided coordinates, so with scale 2 a
            // mouse at x 300 arrives as 150.
            drawContent(mouseX,
                    mouseY, partialTicks);

            super.func_73863_a(mouseX, mouseY, partialTicks);
        }

        // The overlay is drawn under the same scale and gets the divided coordinates as well.
        drawOverlay(mouseX, mouseY, partialTicks);

        GlStateManager.func_179152_a(1.0f / scale , 1.0f / scale , 1.0f);
        GlStateManager.func_179121_F();
    }

    public abstract void drawContent(int mouseX, int mouseY, float partialTicks);
    public abstract void drawOverlay(int mouseX, int mouseY, float partialTicks);

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int mouseButton)
    {
        BaseCommand[] pendingEntities = getPendingEntities();
        // Divided as in drawing, so buttons hit-test in the space they were drawn in: with scale
        // 1.5 a press at 90 becomes 60.
        int newMouseX = (int) (mouseX / scale);

        int newMouseY = (int) (mouseY / scale);

        super.func_146286_b(newMouseX, newMouseY, mouseButton);

        if (BaseCommand.stringTable() == 0) {
            JsonStatsStore.setPendingEntities(new BaseCommand[2]);
        }
    }

    protected abstract void initialize();
    protected void postKeyTyped() {}
    protected abstract void handleKey(char typedChar, int keyCode);

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException
    {
        BaseCommand[] pendingEntities = getPendingEntities();
        if (pendingEntities != null) {
            return;
        }
        // E and Escape call the player's func_71053_j then postKeyTyped, and never reach handleKey
        // or the superclass key handler.
        if (keyCode == Keyboard.KEY_E || keyCode == Keyboard.KEY_ESCAPE) {
            field_146297_k.field_71439_g.func_71053_j();
            postKeyTyped();
        } else {
            handleKey(typedChar, keyCode);
            super.func_73869_a(typedChar, keyCode);
        }
    }

    protected void clickSlot(int slot)
    {
        BaseCommand[] pendingEntities = getPendingEntities();

        // With the last accepted click at 1000 ms, one at 1030 gives elapsed 30 and is dropped
        // without updating lastClickTime, so one at 1060 (elapsed 60) passes.
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastClickTime;

        boolean containerClick;
        if (pendingEntities != null) {
            containerClick = elapsed != 50;
        } else {
            // Ignore clicks less than 50 ms after the previous one
            if (elapsed < 50) {
                return;
            }
            lastClickTime = currentTime;

            // Goes through the container's own click handling only when CacheValue.active is set
            // and the screen is a GuiContainer. Otherwise the click is sent with handler.id, the window id.
            containerClick = CacheValue.active && handler.screen instanceof GuiContainer;
        }

        if (containerClick) {
            // The slot comes from the container's field_147002_h via func_75139_a and is clicked
            // as button 0, type 0 through the mixin accessor.
            GuiContainer container_ = (GuiContainer) handler.screen;

            GuiContainerAccessor accessor = (GuiContainerAccessor) handler.screen;
            accessor.handleMouseClick(container_.field_147002_h.
                    func_75139_a(slot), slot, 0, 0);

            if (pendingEntities == null) {
                return;
            }
        }

        // Reached when the container path was not taken; sends the slot with button 0 and type 0
        // for window handler.id along with the player.
        Minecraft.func_71410_x().field_71442_b
                .func_78753_a(handler.id,
                        slot, 0, 0, field_146297_k.field_71439_g);
    }
}
