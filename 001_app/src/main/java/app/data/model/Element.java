/*
 * An unchangeable record of one goal. The constructor stores six values and each getter returns
 * one unchanged, with no checks, so null texts or a null icon pass straight through.
 */
package app.data.model;

import net.minecraft.item.ItemStack;

/**
 * One tracked goal: its texts, its progress in percent, its colour and its icon item.
 */
public class Element {
    private final String title;
    private final String description;
    private final String displayName;
    /**
     * Progress in percent exactly as the caller gives it; nothing here keeps it within 0 to 100.
     */
    private final float progress;
    /**
     * A packed colour int; the text colour reader elsewhere masks it with 0xFFFFFF to drop the top
     * alpha byte.
     */
    private final int backgroundColor;
    private final ItemStack icon;

    public Element(String title, String description, String displayName, float progress, int backgroundColor, ItemStack icon) {
        this.title = title;
        this.description = description;
        this.displayName = displayName;
        this.progress = progress;
        this.backgroundColor = backgroundColor;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public float getProgress() {
        return progress;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public ItemStack getIcon() {
        return icon;
    }
}
