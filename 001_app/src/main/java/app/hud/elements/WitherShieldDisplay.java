package app.hud.elements;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.util.ResourceLocation;

class WitherShieldDisplay extends mod.gui.base.HudElement {

    /**
     * Deadline in epoch milliseconds; -1 is below any current time, so the ready branch runs until
     * a deadline is set.
     */
    private static long ItemIndex = -1;
    private static boolean ArrowButtonRight = true;
    private static boolean BlockPathFinder = true;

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
        if (time < ItemIndex) {
            final long diff = ItemIndex - time;
            // Milliseconds become seconds here, e.g. 2500 ms gives 2.5.
            final String text = "§6 Shield: " + app.util.text.TextUtils.format(String.valueOf(diff / 1000.0F), 5) + "s";
            // Centres the text within the width of "Shield: Ready -".
            draw(text, (int) (getWidth() / 2.0F - mc.field_71466_p.func_78256_a(text) / 2.0F), 0, 16711680);
        } else {
            // Play the chime only once until the flag is reset
            if (app.config.options.Settings.playing && !ArrowButtonRight) {
                ArrowButtonRight = true;
                mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147673_a(new ResourceLocation("skyblockextras:chime")));
            }
            if (BlockPathFinder) {
                // Cleared on the first render after the deadline, so it stays true only between a
                // reset and expiry.
                BlockPathFinder = !BlockPathFinder;
            }
            // This returns after the flags and chime are handled, so hiding the label does not
            // skip them.
            if (app.config.options.Settings.shieldReady) return;
            draw("Shield: Ready", (int) (getWidth() / 2.0F - mc.field_71466_p.func_78256_a("Shield: Ready") / 2.0F), 0, 65280);
        }
    }

    @Override
    public void tick() {
        render();
    }

    static boolean isBlockPathFinder() {
        return BlockPathFinder;
    }

    static boolean setBlockPathFinder(final boolean s) {
        return BlockPathFinder = s;
    }

    static long setItemIndex(final long i) {
        return ItemIndex = i;
    }

    static boolean setArrowButtonRight(final boolean b) {
        return ArrowButtonRight = b;
    }

    static long getItemIndex() {
        return ItemIndex;
    }
}
