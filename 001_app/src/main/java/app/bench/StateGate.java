/*
 * Rebuilds the shared ItemIndex.bingoSet from the registered buttons, wrapping each in a SylaTro
 * and keeping only entries that are both visible and active.
 */
package app.bench;

import java.util.List;
import java.util.stream.Collectors;

import app.Errors.gui.ArrowButtonLeft;
import app.core.registry.ButtonRegistry;
import app.core.tasks.BasePageTask;

class StateGate extends BasePageTask {
    final ApplyColorTask owner;

    StateGate(ApplyColorTask owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        // Clearing first means an empty registry leaves the set empty rather than stale.
        ItemIndex.bingoSet.clear();
        List<ArrowButtonLeft> buttons = ButtonRegistry.buttons;
        // Nothing registered: leave the cleared set in place
        if (buttons.isEmpty()) {
            return;
        }

        for (ArrowButtonLeft button : ButtonRegistry.buttons) {
            ItemIndex.bingoSet.add(new SylaTro(button));
        }

        // Replaces the field with a new filtered set instead of removing entries in place.
        ItemIndex.bingoSet = ItemIndex.bingoSet.stream()
                .filter(guiEntry -> guiEntry.isVisible() && guiEntry.isActive())
                .collect(Collectors.toSet());
    }
}
