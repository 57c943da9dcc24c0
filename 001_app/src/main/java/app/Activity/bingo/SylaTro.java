package app.Activity.bingo;

import app.ui.Colors;

/**
 * A colour being edited: its ARGB value, its alpha (0-255) and the value stored for it.
 */
class SylaTro {
    private int color = 0xFFFFFFFF;
    private int alpha = 255;
    private int flag = 0xFFFFFFFF;

    static int getColor(SylaTro target) {
        return target.color;
    }

    static int getAlpha(SylaTro target) {
        return target.alpha;
    }

    static int setAlpha(SylaTro target, int alpha) {
        return target.alpha = alpha;
    }

    // Rebuilds the colour from its kind's RGB and the given alpha.
    static int setColor(SylaTro target, Colors.Kind kind, int alpha) {
        return target.color = (alpha & 0xFF) << 24 | kind.getRgb();
    }

    static int setFlag(SylaTro target, int value) {
        return target.flag = value;
    }

    void applyColor(int color) {
        this.color = color;
    }
}
