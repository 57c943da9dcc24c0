package app.entity.model.util;

import java.util.ArrayList;
import java.util.List;

import mod.gui.base.HudElement;

/**
 * The HUD elements that have registered themselves.
 */
public class Registry {
    private static final List<HudElement> elements = new ArrayList<>();

    public static void register(HudElement element) {
        elements.add(element);
    }

    public static List<HudElement> getElements() {
        return elements;
    }
}
