package app.Activity.ui;

import app.Activity.gui.ArrowClickHandlerLeft;
import mod.data.entries.Entry;

/**
 * The button of one entry of the list.
 */
class EntryButton extends ArrowClickHandlerLeft {
    final Entry entry;

    EntryButton(int id, int x, int y, int width, int height, Entry entry) {
        super(id, x, y, width, height, entry.getKey());
        this.entry = entry;
    }
}
