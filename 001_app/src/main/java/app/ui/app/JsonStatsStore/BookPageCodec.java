/*
 * Repositions an ItemButton on every draw from ParentScreen's current page, its entry list and two
 * LayoutSettings flags, then lets ItemButton draw it. The button goes either near the bottom edge
 * (field_146295_m minus 30) or to a middle spot at listX.
 */
package app.ui.app.JsonStatsStore;

import app.settings.JsonStatsStore.LayoutSettings;
import app.ui.JsonStatsStore.ItemButton;
import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

class BookPageCodec extends ItemButton {

	BookPageCodec(ParentScreen parent, int buttonId, int x, int y, int index, ItemStack[] stacks, int listX) {
		super(buttonId, x, y, index, stacks);
		
		this.parent = parent;
		this.listX = listX;
	}
	
	@Override
	public void func_146112_a(Minecraft mc, int p_146112_2_, int p_146112_3_)
    {
        final int page = ParentScreen.getCurrentPage();
        
        int yPosition = 0;
        boolean useListPosition;
        // A non-zero page keeps the existing field_146128_h and changes only the y; with
        // field_146295_m 240 that y is 210.
        if (page != 0) {
        	yPosition = this.parent.field_146295_m - 30;
        	useListPosition = false;
        } else if (ParentScreen.getEntries(this.parent).isEmpty()
        		&& !(LayoutSettings.alignBottom && LayoutSettings.alignBottomWhenEmpty)) {
        	// Page zero with no entries uses the middle spot unless alignBottom and
        	// alignBottomWhenEmpty are both true.
        	useListPosition = true;
        } else {
        	// bottom placement
        	field_146128_h = 80;
        	yPosition = this.parent.field_146295_m - 30;
        	useListPosition = false;
        }
        
        while (true) {
        	if (useListPosition) {
        		field_146128_h = listX;
        		// With field_146295_m 240 this gives 240 / 2 + 30 - 8 = 142.
        		yPosition = this.parent.field_146295_m / 2 + 30 - 8;
        		if (page != 0) {
        			useListPosition = false;
        			continue;
        		}
        		field_146129_i = yPosition;
        	} else {
        		field_146129_i = yPosition;
        	}
        	break;
        }

        super.func_146112_a(mc, p_146112_2_, p_146112_3_);
    }
	
	final int listX;
	final ParentScreen parent;
}
