/*
 * Draws an item button whose position is recomputed from the parent screen's height on every
 * frame, then hands drawing to the superclass.
 */
package app.ui.app.JsonStatsStore;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

class DockedItemButton extends app.ui.JsonStatsStore.ItemButton {

    final ParentScreen parent;
    /**
     * X position used whenever the button is not docked at the bottom.
     */
    final int listX;

    DockedItemButton( ParentScreen parent, int buttonId, int x, int y, int index,
                        ItemStack[] stacks, int listX) {
        super( buttonId, x, y, index, stacks);
        this.parent = parent;
        this.listX = listX;
    }

    // places the button relative to the parent screen's height before drawing it
    @Override
    public void func_146112_a( Minecraft mc, int mouseX, int mouseY ) {
        int start = ParentScreen.layoutFlag();

        int y = 0;

        if( start == 0 ) {
            // a zero flag keeps repositioning the button and never returns
            field_146129_i = parent.field_146295_m - 30;
            while( true ) {
                field_146128_h = listX;
                field_146129_i = parent.field_146295_m / 2 - 30 - 8;
            }
        }

        // A non-empty loaded list, or both anchor settings on, docks the button at x 40, 30 pixels
        // above the bottom. Otherwise it sits at listX near mid-height: a height of 240 gives y =
        // 120 - 30 - 8 = 82.
        if( !ParentScreen.loadButton( parent ).isEmpty() ||
                (app.core.JsonStatsStore.settings.anchorBottom && app.core.JsonStatsStore.settings.keepAnchored) ) {
            field_146128_h = 40;
            y = parent.field_146295_m - 30;
        } else {
            field_146128_h = listX;
            y = parent.field_146295_m / 2 - 30 - 8;
        }
        // Both coordinates are set before the superclass draws.
        field_146129_i = y;
        super.func_146112_a( mc, mouseX, mouseY );
    }
}
