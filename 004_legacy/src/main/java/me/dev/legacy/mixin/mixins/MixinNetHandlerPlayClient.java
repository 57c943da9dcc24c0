/*
 * Hooks the client's network handler so listeners on the Forge event bus see traffic before the
 * game handles it. Each handler runs at the start of its target method and posts an event, and the
 * target method then runs as usual.
 */
package me.dev.legacy.mixin.mixins;

import me.dev.legacy.event.events.PacketEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.SPacketEntityStatus;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Posts the packets the client sends, and the entity statuses it receives, as PacketEvents. */
@Mixin({NetHandlerPlayClient.class})
public class MixinNetHandlerPlayClient {
    // HEAD puts the callback at the start of the target method, and cancellable is left false, so
    // the callback cannot stop the target method.
    @Inject(method = {"func_147297_a"}, at = {@At("HEAD")})
    public void onSendPacket(Packet<?> packet, CallbackInfo info) {
        MinecraftForge.EVENT_BUS.post(new PacketEvent.Send(packet));
    }

    @Inject(method = {"func_147236_a"}, at = {@At("HEAD")})
    public void onEntityStatus(SPacketEntityStatus packet, CallbackInfo info) {
        // The receive event is posted only when this check on the game instance holds; otherwise
        // the status passes through with no event.
        if (Minecraft.func_71410_x().func_152345_ab()) {
            MinecraftForge.EVENT_BUS.post(new PacketEvent.Receive(packet));
        }
    }
}
