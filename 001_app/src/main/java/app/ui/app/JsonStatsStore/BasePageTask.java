package app.ui.app.JsonStatsStore;

import net.minecraft.client.Minecraft;

class BasePageTask extends app.ui.JsonStatsStore.CacheValue {

    final ParentScreen parentScreen;

    BasePageTask( ParentScreen parentScreen, int x_position, int y_position, int width, String text, boolean enabled ) {
        super( x_position, y_position, width, text, enabled );
        this.parentScreen = parentScreen;
    }

    // draws the button and passes a ButtonTooltip for it to the parent screen while the cursor is over it
    @Override
    public void func_146112_a( Minecraft minecraft, int mouse_x, int mouse_y ) {
        // Reassigned from the enabled setting on every draw, before super draws, so a settings
        // change shows or hides the button on the next frame.
        this.field_146125_m = app.core.JsonStatsStore.settings.enabled;
        super.func_146112_a( minecraft, mouse_x, mouse_y );
        int drawFlag = ParentScreen.drawFlag();
        // with a zero flag the button must also be visible
        if (this.field_146123_n && (drawFlag != 0 || this.field_146125_m)) {
            // A fresh tooltip is built on each hovered frame.
            ButtonTooltip button = new ButtonTooltip( this );
            ParentScreen.addButton( parentScreen, button, mouse_x, mouse_y );
        }
    }
}
