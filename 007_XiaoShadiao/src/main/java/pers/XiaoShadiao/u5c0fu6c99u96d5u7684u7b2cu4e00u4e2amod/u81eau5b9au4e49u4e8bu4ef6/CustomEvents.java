package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u81eau5b9au4e49u4e8bu4ef6;

import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u81eau5b9au4e49u4e8bu4ef6.u56deu590du7cfbu7edf.ReplayHandler;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f;

/** The custom chat events and the reply rules, joined to the client's ticks and chat. */
public enum CustomEvents {
    INSTANCE;

    public void register() {
        new CustomEvent();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            ModEvent.tickAll();
        }
    }

    @SubscribeEvent
    public void onChat(ClientChatReceivedEvent event) {
        String text = event.message.func_150260_c();
        ModEvent.chatAll(text);
        try {
            if (ReplayHandler.process(text, event.type)) {
                event.setCanceled(true);
            }
        } catch (RuntimeException e) {
            // reply rules that cannot be read send nothing
            if (Configu7ba1u7406.getPrintErrorMessageOnNTF() == 1) {
                u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.showFailure(e);
            }
        }
    }
}
