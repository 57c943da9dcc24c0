package app.chat;

import app.config.store.ConfigFile;
import mod.gui.entries.SaveCallback;

/**
 * After an imported entry is saved in the editor, the entries are written out.
 */
class GuiCallback implements SaveCallback {
    final ChatListCommand command;

    GuiCallback(ChatListCommand command) {
        this.command = command;
    }

    @Override
    public void onSaved() {
        ConfigFile.instance.save();
    }
}
