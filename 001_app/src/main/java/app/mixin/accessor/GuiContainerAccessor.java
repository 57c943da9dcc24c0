package app.mixin.accessor;

import net.minecraft.inventory.Slot;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Reaches the container screen's protected slot click.
 */
public interface GuiContainerAccessor {
    @Invoker("handleMouseClick")
    void handleMouseClick(Slot slot, int slotId, int mouseButton, int type);
}
