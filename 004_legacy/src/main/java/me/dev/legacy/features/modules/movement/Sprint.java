package me.dev.legacy.features.modules.movement;

/** The sprint module, as far as this part holds it: its modes, which Sprint$1 maps. */
public class Sprint {
    public enum Mode {
        RAGE,
        LEGIT
    }
}
