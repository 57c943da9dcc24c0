// Stand-in for the Minecraft client (host program): a language by its code.
package net.minecraft.client.resources;

public class Language {
    private final String code;

    public Language(String code) {
        this.code = code;
    }

    /** getLanguageCode */
    public String func_135034_a() {
        return code;
    }
}
