/*
 * Sends one automatic chat reply per matching chat line about the current target. onChatReceived
 * matches a chat line against a pattern built from the target's name, the local player's name and
 * the configured nickname, and caches the target's name. On a later client tick, onClientTick
 * sends the formatted configured message if that name still belongs to the current target. The two
 * handlers share pendingName and otherPlayer, and chat matching only works after a tick has loaded
 * a target.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f;

/**
 * 自动回复处理器 监听聊天信息缓存目标的名字 在游戏刻检测到目标后发送自动回复
 */

public class AutoReplyHandler extends AbstractEventHandler {
    /**
     * Set by onChatReceived and cleared by onClientTick once the reply goes out; null means no
     * reply is pending.
     */
    private String pendingName;
    /**
     * Reloaded from the singleton on every client tick and read by onChatReceived, which skips
     * matching while it is null.
     */
    private EntityOtherPlayerMP otherPlayer;
    
    public static boolean debugMode;
    /**
     * This static field hides the inherited instance flag, so an unqualified active anywhere in
     * this class reads this one.
     */
    public static boolean active;
    public static boolean wasSent;
    public static boolean hasMetPlayer;
    public static boolean reloaded;
    public static boolean smart ;
    protected void initialize() {}

    
    @Override
    public boolean isEnabled(){
       if (Configu7ba1u7406.getAutoL() == (0xC1A505BD ^ 0xc1a505bc)) {
           if (active) {
               throw null;
           }
           return true;
       }
       return false;
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {

        // Loading the target first means a reply fires only if the cached name still matches the
        // current target; if the target changes, the name stays pending.
        otherPlayer = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().getTarget();
        if (pendingName != null && otherPlayer != null && pendingName.equals(otherPlayer.func_70005_c_())) {
            // Shows an on-screen notice and then a local chat line, both naming the target, before
            // anything is sent to the server.
            u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.show(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + otherPlayer.func_70005_c_(), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, 0x43672df7 ^ 0x4367264f);
            mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + otherPlayer.func_70005_c_() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + pendingName + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
            // Clearing the name before sending means later ticks with the same target send nothing
            // more until a new matching chat line caches the name again.
            pendingName = null;
            // The configured reply passes through the singleton's format call and is sent as chat
            // from the local player.
            mc.field_71439_g.func_71165_d(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().format(Configu7ba1u7406.getAutoLMessage())); // 发送自动回复信息
        }
    }

    @SubscribeEvent
    public void onChatReceived(ClientChatReceivedEvent event) throws Exception {
        String s = event.message.func_150260_c(); //取出聊天信息的纯文本

        // Names are joined with fixed pieces into a regular expression, so regex characters in a
        // name or nickname act as pattern syntax. The config mode must also match; otherwise
        // pendingName keeps its previous value.
        if (otherPlayer != null && mc.field_71439_g != null && s.matches(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + otherPlayer.func_70005_c_() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + mc.field_71439_g.func_70005_c_() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + Configu7ba1u7406.getHypNickname() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) &&
                Configu7ba1u7406.getAutoL() == (0x63b0de69 ^ 0x63b0de68)) {
            // For example, if the target is named Alex and the line matches, pendingName becomes
            // "Alex". The next tick that still has Alex as the target sends the reply.
            pendingName = otherPlayer.func_70005_c_(); // 缓存目标的名字
        }
    }

    @Override
    public String getFeatureName(){
        return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
    }
}
