/*
 * Counts down a shield timer toward a shared static deadline in epoch milliseconds, showing the
 * seconds left in red and then a green ready label. Once the deadline has passed, it plays a chime
 * once if playing is on and other code has cleared chimePlayed, and it clears awaitingReady.
 * Static setters let code in this package start a new countdown and reset the flags, and tick just
 * renders.
 */
package app.hud.elements;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.util.ResourceLocation;

class WitherShieldDisplay extends mod.gui.base.HudElement {

    /**
     * The -1 default is below any current time, so the countdown starts out inactive.
     */
    private static long deadline = -1;
    private static boolean chimePlayed = true;
    private static boolean awaitingReady = true;

    public WitherShieldDisplay() {
        super("Wither Shield Display", 0.0F, 0.45F, 1.5F);
    }

    @Override
    public int getHeight() {
        return 14;
    }

    @Override
    public int getWidth() {
        return mc.field_71466_p.func_78256_a("Shield: Ready -");
    }

    @Override
    public boolean isVisible() {
        return app.config.options.Settings.shieldVisible;
    }

    @Override
    public void render() {
        final long time = System.currentTimeMillis();
        if (time < deadline) {
            final long diff = deadline - time;
            // The value is in milliseconds, so 2500 ms left passes 2.5 to the formatter.
            final String text = "§6 Shield: " + app.util.text.TextUtils.format(String.valueOf(diff / 1000.0F), 5) + "s";
            // Centers the text within the width of "Shield: Ready -".
            draw(text, (int) (getWidth() / 2.0F - mc.field_71466_p.func_78256_a(text) / 2.0F), 0, 16711680);
        } else {
            // Play the chime only once until the flag is reset
            if (app.config.options.Settings.playing && !chimePlayed) {
                chimePlayed = true;
                mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147673_a(new ResourceLocation("skyblockextras:chime")));
            }
            if (awaitingReady) {
                awaitingReady = !awaitingReady;
            }
            // When shieldReady is set, nothing is drawn after the countdown ends.
            if (app.config.options.Settings.shieldReady) return;
            draw("Shield: Ready", (int) (getWidth() / 2.0F - mc.field_71466_p.func_78256_a("Shield: Ready") / 2.0F), 0, 65280);
        }
    }

    @Override
    public void tick() {
        render();
    }

    static boolean isAwaitingReady() {
        return awaitingReady;
    }

    static boolean setAwaitingReady(final boolean s) {
        return awaitingReady = s;
    }

    static long setDeadline(final long i) {
        return deadline = i;
    }

    static boolean setChimePlayed(final boolean b) {
        return chimePlayed = b;
    }

    static long getDeadline() {
        return deadline;
    }
}
