/*
 * Drives the sneak key from incoming chat and action-bar text and from how far the player moves.
 * onChatReceived runs a small state machine. A marker in an action-bar message presses sneak and
 * sets waiting, one of several end messages clears waiting and may start tracking, and a separate
 * pair of patterns turns auto-sneaking on and off. onClientTick reads the same stored origin to
 * end tracking after one block of movement and to end auto-sneaking after a larger distance. Each
 * state change posts a status line to the local chat and sets the sneak key state from the current
 * flags.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;

/**
 * 事件管理器，根据收到的聊天/动作栏消息和玩家移动自动控制潜行键
 */
public class AutoSneakEventManager extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {

    // 自动潜行相关变量
    private int tickCounter;                // 冷却计数，大于0时跳过触发
    /**
     * Set when a marker message fires the trigger; while true, further marker messages are ignored
     * until an end message clears it.
     */
    private boolean waiting;                // 是否已触发并等待结束消息
    /**
     * Also blocks the trigger branch, so after the end message a new marker is ignored until
     * onClientTick sees the player move more than one block from the recorded origin.
     */
    private boolean tracking;               // 是否正在跟踪玩家移动
    /**
     * lastX, lastY and lastZ form one origin shared by tracking and auto-sneaking; whichever of
     * them records a position last moves the origin for both distance checks in onClientTick.
     */
    private double lastX;                   // 记录的X坐标
    private double lastY;                   // 记录的Y坐标
    private double lastZ;                   // 记录的Z坐标
    private boolean autoSneaking;           // 是否正在自动潜行
    /**
     * Updated only at the very end of onChatReceived, so the short-message end test reads the
     * action-bar message before the current one.
     */
    private String lastMessage;             // 最近一条不含标记文本的动作栏消息

    protected void onInit() {
        // 初始化方法，当前为空实现
    }

    /**
     * 检查自动修复功能是否启用
     * 根据配置管理中的自动修复窗口设置判断
     * 
     * @return 如果自动修复功能启用返回true，否则返回false
     */
    @Override
    public boolean isEnabled() {
        // Enabled only when the config value is exactly 1; any other value disables the feature.
        boolean enabled = Configu7ba1u7406.getAutoFixWindows() == 1;
        if (enabled && flagC) {
            throw null;
        }
        return enabled;
    }

    // ==================== 以下为自动潜行功能部分 ====================
    
    @SubscribeEvent
    public void onChatReceived(ClientChatReceivedEvent event) throws Exception {
        // Plain text of the message; every comparison below works on this text rather than on the
        // formatted component.
        String message = event.message.func_150260_c();

        // Every message while the counter is above 2 lowers it, so after the reset to 10 it falls
        // to 2 through ordinary traffic. A marker message while above 2 lowers it twice (10 → 9
        // here, then 9 → 8 in the branch below).
        if (tickCounter > 2) {
            tickCounter--;
        }

        // 动作栏消息包含标记文本时触发
        if (event.type == 2
                && u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().indexOf(message, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) != -1
                && !waiting && !tracking) {
            // Cooldown: a marker seen while the counter is still positive only counts down. With
            // the counter at 2, the next two marker messages are swallowed (2 → 1 → 0) and the
            // third fires.
            if (tickCounter > 0) {
                tickCounter--;
                if (shouldThrow) {
                    throw null;
                }
            } else {
                // Sends an alert through the inherited notifier before the key is pressed.
                notifier.send(NotifyType.ALERT);
                waiting = true;
                // Line id 1000 is reused for every status line in this class, so each new line
                // replaces the previous one in the chat GUI instead of stacking.
                mc.field_71456_v.func_146158_b()
                        .func_146234_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")), 1000);
                // Forces the sneak binding down by its key code, as if the player were holding it.
                KeyBinding.func_74510_a(
                        mc.field_71474_y.field_74311_E.func_151463_i(), true
                );
                if (shouldThrow) {
                    throw null;
                }
            }
        } else if (waiting && (
                message.equals(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""))
                        || u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().indexOf(message, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) != -1
                        || u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().indexOf(message, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) != -1
                        || message.matches(
                        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
                                + mc.field_71439_g.func_70005_c_()
                                + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
                )
                        || u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().stripFormatting(message).replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).trim().length() <= 2
                        && event.type == 2
                        && u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().indexOf(lastMessage, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) != -1
        )) {
            // 收到结束消息时解除触发状态
            waiting = false;
            // Reached on any of the end conditions above. In the last one, && binds tighter than
            // ||, so the short-message case needs all three parts: stripped and trimmed text of at
            // most two characters, an action-bar type, and a previous action-bar message
            // containing the marker. Resetting to 10 restarts the cooldown.
            tickCounter = 10;
            int sneakKey = mc.field_71474_y.field_74311_E.func_151463_i();
            // waiting was just set to false, so this is true only if auto-sneaking is active or
            // the physical sneak key is held; otherwise the press forced by the trigger is
            // released.
            boolean pressed = waiting || autoSneaking || GameSettings.func_100015_a(
                    mc.field_71474_y.field_74311_E
            );
            if (pressed && shouldThrow) {
                throw null;
            }
            KeyBinding.func_74510_a(sneakKey, pressed);
            mc.field_71456_v.func_146158_b()
                    .func_146234_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")), 1000);

            // 开始位置追踪
            if (message.equals(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""))) {
                // Only one exact end message starts tracking. Recording the position here also
                // moves the origin that the auto-sneak distance check uses.
                tracking = true;
                lastX = mc.field_71439_g.field_70165_t;
                lastY = mc.field_71439_g.field_70163_u;
                lastZ = mc.field_71439_g.field_70161_v;
            }
        }

        // 进入自动潜行
        if (event.type == 2 && message.matches(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) && !autoSneaking) {
            // This check is independent of the chain above, so one message can both end a trigger
            // and start auto-sneaking. The !autoSneaking guard keeps a repeated entry message from
            // recording the origin again.
            autoSneaking = true;
            mc.field_71456_v.func_146158_b()
                    .func_146234_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")), 1000);
            // 记录当前位置
            lastX = mc.field_71439_g.field_70165_t;
            lastY = mc.field_71439_g.field_70163_u;
            lastZ = mc.field_71439_g.field_70161_v;
            // Holds sneak down for the whole auto-sneak period; only the exit pattern or the tick
            // handler releases it.
            KeyBinding.func_74510_a(
                    mc.field_71474_y.field_74311_E.func_151463_i(), true
            );
            if (shouldThrow) {
                throw null;
            }
        }
        // 退出自动潜行
        else if (autoSneaking && message.matches(
                u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
                        + mc.field_71439_g.func_70005_c_()
                        + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
        )) {
            // The exit pattern is built by inserting the player's name between two pattern pieces,
            // so only messages naming this player end auto-sneaking.
            autoSneaking = false;
            int sneakKey = mc.field_71474_y.field_74311_E.func_151463_i();
            // autoSneaking is already false here, so the key stays down only while a trigger is
            // still waiting or the player physically holds sneak.
            boolean pressed = waiting || autoSneaking || GameSettings.func_100015_a(
                    mc.field_71474_y.field_74311_E
            );
            if (pressed && shouldThrow) {
                throw null;
            }
            KeyBinding.func_74510_a(sneakKey, pressed);
            mc.field_71456_v.func_146158_b()
                    .func_146234_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")), 1000);
        }

        // 记录最后一条不含标记文本的动作栏消息
        if (event.type == 2 && u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().indexOf(message, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) == -1) {
            // Stored after all checks so that the next call's end test sees this message rather
            // than its own.
            lastMessage = message;
        }
    }

    /**
     * 处理客户端tick事件，根据玩家离开记录位置的距离结束追踪和自动潜行
     * 
     * @param event 客户端tick事件对象
     */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Outside a world there is no player, so no position can be read.
        if (mc.field_71439_g == null) {
            return;
        }
        // 移动超过1格后停止追踪
        if (tracking && Math.sqrt(
                Math.pow(lastX - mc.field_71439_g.field_70165_t, 2) +
                        Math.pow(lastY - mc.field_71439_g.field_70163_u, 2) +
                        Math.pow(lastZ - mc.field_71439_g.field_70161_v, 2)
        ) > 1) {
            // Straight-line distance over all three axes. For example, moving 0.6 on X and 0.9 on
            // Z gives sqrt(0.36 + 0.81) ≈ 1.08, which is above 1, so tracking ends and a new
            // marker can fire the trigger again.
            tracking = false;
        }
        
        // 移动超出范围且未手动按住潜行键时停止自动潜行
        if (autoSneaking && Math.sqrt(
                Math.pow(lastX - mc.field_71439_g.field_70165_t, 2) +
                        Math.pow(lastY - mc.field_71439_g.field_70163_u, 2) +
                        Math.pow(lastZ - mc.field_71439_g.field_70161_v, 2)
        ) > 3.114514191981 && !GameSettings.func_100015_a(
                mc.field_71474_y.field_74311_E
        )) {
            // This uses the same origin with a larger threshold. Holding the physical sneak key
            // keeps auto-sneak active at any distance.
            autoSneaking = false;
            // Released unconditionally here, even if a trigger is still waiting, unlike the
            // message branches, which keep the key down while waiting is true.
            KeyBinding.func_74510_a(
                    mc.field_71474_y.field_74311_E.func_151463_i(), false
            );
            mc.field_71456_v.func_146158_b()
                    .func_146234_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")), 1000);
        }
    }

    /**
     * 返回该模块的标识字符串
     * 
     * @return 标识字符串
     */
    @Override
    public String getFeatureName() {
        return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
    }

    // 静态标志；flagC 与 shouldThrow 置位时对应分支会抛出 NullPointerException
    public static boolean flagB = false;
    public static boolean flagC = false;
    public static boolean shouldThrow = false;
    public static boolean flagD = false;
    public static boolean flagE = false;
    public static boolean flagF = false;
}
