package app.data.storage.saved;

import java.util.ArrayList;
import java.util.List;

import mod.data.entries.Entry;

/**
 * The entries as they were last read from the config file.
 */
public class SavedEntries {
    public static List<Entry> entries = new ArrayList<>();
}
