/*
 * Lets outside code call the container screen's protected handleMouseClick: cast the open
 * container screen to this interface and pass the slot, slot id, mouse button and click type.
 */
package app.mixin.accessor;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Reaches the container screen's protected slot click.
 */
@Mixin(GuiContainer.class)
public interface GuiContainerAccessor {
    @Invoker("handleMouseClick")
    void handleMouseClick(Slot slot, int slotId, int mouseButton, int type);
}
