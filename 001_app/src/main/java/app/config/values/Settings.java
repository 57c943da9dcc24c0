package app.config.values;

import java.util.ArrayList;
import java.util.List;

import app.util.chat.SkullEntry;

/**
 * Skull name overrides: by skull name and by skull texture.
 */
public class Settings {
    public static boolean skullsEnabled = true;
    public static List<SkullEntry> nameEntries = new ArrayList<>();
    public static List<SkullEntry> textureEntries = new ArrayList<>();
}
