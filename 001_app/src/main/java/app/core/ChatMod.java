package app.core;

import java.util.ArrayList;
import java.util.List;

import mod.data.entries.Entry;

/**
 * The saved entries' feature: whether it is on, whether its screen should open, and the entries.
 */
public class ChatMod {
    public static final Config config = new Config();

    public static class Config {
        public boolean enabled = true;
        public boolean openGui = false;
        public List<Entry> entries = new ArrayList<>();
    }
}
