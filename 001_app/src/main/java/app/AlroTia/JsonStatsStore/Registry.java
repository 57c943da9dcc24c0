package app.AlroTia.JsonStatsStore;

import java.util.ArrayList;
import java.util.List;

import mod.data.entries.Entry;

/**
 * Values chosen per item name in the item editor.
 */
public class Registry {
    public static final List<Entry> entries = new ArrayList<>();
}
