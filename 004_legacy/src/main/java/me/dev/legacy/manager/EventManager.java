/*
 * Dispatches host events to the managers held in Legacy's static fields, so it works only once
 * load has built moduleManager and commandManager. Legacy registers it on the Forge bus after
 * building them and unregisters it on unload.
 */
package me.dev.legacy.manager;

import me.dev.legacy.Legacy;
import me.dev.legacy.event.events.PacketEvent;
import me.dev.legacy.event.events.Render3DEvent;
import me.dev.legacy.event.events.UpdateEvent;
import me.dev.legacy.features.modules.misc.PopCounter;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.play.server.SPacketEntityStatus;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The mod's hooks into the host: each tick the modules' update, the UpdateEvent and the deaths that
 * PopCounter reports; each frame the modules' 3D render; typed chat that starts with the prefix goes to
 * the command manager; a totem used by a player (entity status 35) goes to PopCounter.
 */
public class EventManager {
    private static final byte TOTEM_USED = 35;

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // A client tick fires in two phases, so handling only START runs the modules once per
        // tick. A missing player or world skips the whole tick.
        if (event.phase != TickEvent.Phase.START || mc.field_71439_g == null || mc.field_71441_e == null) {
            return;
        }
        // The modules' own update runs before UpdateEvent is posted, so listeners of that event
        // see the state those updates left.
        Legacy.moduleManager.onUpdate();
        MinecraftForge.EVENT_BUS.post(new UpdateEvent());
        PopCounter popCounter = PopCounter.getInstance();
        if (popCounter.isEnabled()) {
            for (EntityPlayer player : mc.field_71441_e.field_73010_i) {
                // A player counts as dead at zero health or with the dead flag set. One who stays
                // in the world's list meets this test again on every tick, and onDeath is called
                // each time.
                if (player.func_110143_aJ() <= 0.0F || player.field_70128_L) {
                    popCounter.onDeath(player);
                }
            }
        }
    }

    @SubscribeEvent
    public void onRenderWorld(RenderWorldLastEvent event) {
        if (Minecraft.func_71410_x().field_71441_e != null) {
            Legacy.moduleManager.onRender3D(new Render3DEvent(event.getPartialTicks()));
        }
    }

    @SubscribeEvent
    public void onChat(ClientChatEvent event) {
        String prefix = Legacy.commandManager.getPrefix();
        // Any string from setPrefix is matched as it stands. With prefix "." the line ".reload" is
        // cancelled and "reload" is run, while "hi" goes to the server. An empty prefix would
        // catch every line.
        if (event.getMessage().startsWith(prefix)) {
            // Cancelling keeps the command line from being sent as chat.
            event.setCanceled(true);
            Legacy.commandManager.executeCommand(event.getMessage().substring(prefix.length()));
        }
    }

    @SubscribeEvent
    public void onPacketReceive(PacketEvent.Receive event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (event.getPacket() instanceof SPacketEntityStatus && mc.field_71441_e != null) {
            SPacketEntityStatus packet = (SPacketEntityStatus) event.getPacket();
            // The entity is looked up by id in the client world and may be null if it is not
            // loaded. The instanceof test below also rejects null.
            Entity entity = packet.func_149161_a(mc.field_71441_e);
            if (packet.func_149160_c() == TOTEM_USED && entity instanceof EntityPlayer && PopCounter.getInstance().isEnabled()) {
                PopCounter.getInstance().onTotemPop((EntityPlayer) entity);
            }
        }
    }
}
