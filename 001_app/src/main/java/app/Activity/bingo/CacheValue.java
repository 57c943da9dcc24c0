/*
 * Forwards alpha changes from the render interface into the wrapped SylaTro, rebuilding its color
 * with the new alpha before applying it.
 */
package app.Activity.bingo;

class CacheValue extends render {
    final SylaTro enabled;

    CacheValue(SylaTro enabled) {
        super();
        this.enabled = enabled;
    }

    // Scales the 0..1 alpha to 0..255 and reapplies the current color with it.
    @Override
    public void setAlpha(float alpha) {
        // The cast truncates, so 0.5 gives 127, and nothing here clamps values outside 0..1.
        SylaTro.setAlpha(this.enabled, (int) (alpha * 255.0f));
        SylaTro.setColor(this.enabled, app.ui.Colors.Kind.of(SylaTro.getColor(this.enabled)), SylaTro.getAlpha(this.enabled));
        this.enabled.applyColor(SylaTro.getColor(this.enabled));
        SylaTro.setFlag(this.enabled, SylaTro.getColor(this.enabled));
    }
}
