// Stand-in for the Minecraft client (host program): the chosen language (the game settings' code).
package net.minecraft.client.resources;

public class LanguageManager {
    protected static final Locale field_135049_a = new Locale();
    private Language current;

    public LanguageManager(String code) {
        current = new Language(code);
    }

    /** getCurrentLanguage */
    public Language func_135041_c() {
        return current;
    }

    /** isCurrentLocaleUnicode */
    public boolean func_135042_a() {
        return false;
    }
}
