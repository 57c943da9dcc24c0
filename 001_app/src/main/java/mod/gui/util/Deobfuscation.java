package mod.gui.util;

public class Deobfuscation {
    /** Joins the parts of a texture path. */
    public static final String SEPARATOR = "/";
}
