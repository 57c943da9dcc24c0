package app.entity.model.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import mod.gui.base.HudElement;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * The HUD elements that have registered themselves, and their renderer: with the overlay's text, each
 * visible element is drawn at its place (fractions of the screen) and scale, lower priorities first.
 */
public class Registry {
    private static final List<HudElement> elements = new ArrayList<>();

    public static void register(HudElement element) {
        elements.add(element);
    }

    public static List<HudElement> getElements() {
        return elements;
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (event.type != RenderGameOverlayEvent.ElementType.TEXT) {
            return;
        }
        ScaledResolution resolution = event.resolution;
        List<HudElement> sorted = new ArrayList<>(elements);
        sorted.sort(Comparator.comparingInt(HudElement::getPriority));
        for (HudElement element : sorted) {
            if (!element.isVisible()) {
                continue;
            }
            GlStateManager.func_179094_E();
            GlStateManager.func_179137_b(element.getX() * resolution.func_78326_a(), element.getY() * resolution.func_78328_b(), 0.0);
            GlStateManager.func_179152_a(element.getScale(), element.getScale(), 1.0F);
            element.render();
            GlStateManager.func_179121_F();
        }
    }
}
