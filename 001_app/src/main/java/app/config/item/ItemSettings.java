package app.config.item;

import java.util.ArrayList;
import java.util.List;

import mod.data.entries.Entry;

/**
 * Pattern numbers set per item name, and whether tag overrides apply.
 */
public class ItemSettings {
    public static final List<Entry> entries = new ArrayList<>();
    public static boolean overridesEnabled = false;
}
