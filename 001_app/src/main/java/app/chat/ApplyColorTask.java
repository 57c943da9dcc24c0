package app.chat;

import app.common.ClientUtils;
import app.config.store.ConfigFile;
import app.config.store.DyeConfig;

/**
 * Confirm action of the colour picker: the picked colour becomes the dye of the item id.
 */
class ApplyColorTask implements Runnable {
    final ArmorDyeCommand command;
    private final String itemId;
    private final ColorPickerScreen screen;

    ApplyColorTask(ArmorDyeCommand command, String itemId, ColorPickerScreen screen) {
        this.command = command;
        this.itemId = itemId;
        this.screen = screen;
    }

    @Override
    public void run() {
        DyeConfig.entries.removeIf(entry -> entry.getItemId().equals(itemId));
        DyeConfig.entries.add(new ClientUtils.ColorEntry(itemId, String.format("%06X", screen.getColor() & 0xFFFFFF)));
        ConfigFile.instance.save();
    }
}
