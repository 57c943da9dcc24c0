/*
 * Declares ten client key bindings, registers them with Forge, and subscribes to client ticks so
 * that one of them works as a hold-to-open trigger for FastCmdScreen. The static setup method must
 * run once on the client before the bindings appear in the controls menu or any tick is handled.
 * On each tick the handler reads whether that binding is down and compares it with the screen
 * currently shown. It opens the panel only over plain gameplay, and closes it only when the panel
 * is what is showing.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5febu6377u952e;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.FastCmdScreen;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;

// Key codes are LWJGL keyboard codes; 0 means unbound, and a code below 0 is a mouse button (the code plus 100).
public class u7eb3u897fu59b2u7eb3 {
    /**
     * Each binding takes its description and its category from the same helper call with an empty
     * argument, so every binding shares one label and one category; only the default key code
     * differs. The fields are created when the class loads, before the registration method runs.
     */
    public static final KeyBinding 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 = new KeyBinding((u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),37,u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    public static final KeyBinding 但在与你相遇之后这里渐渐变得热闹了 = new KeyBinding((u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),38,u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    public static final KeyBinding 天空和大海都能装进去 = new KeyBinding((u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),50,u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    public static final KeyBinding 还教会我了那么多新的知识 = new KeyBinding((u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),45,u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    public static final KeyBinding 没去过的地方还有很多呢 = new KeyBinding((u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),25,u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    public static final KeyBinding 神明只送给人类填饱肚子的知识 = new KeyBinding((u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),44,u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    public static final KeyBinding 我叫纳西妲 = new KeyBinding((u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),11,u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    public static final KeyBinding 你不用太在意我就让我一直观察你吧 = new KeyBinding((u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),47,u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    public static final KeyBinding 当然是枣椰蜜糖了只要吃上一小块大脑就会噼里啪啦地飞速运转没什么问题解决不了 = new KeyBinding((u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),33,u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    /**
     * A default code of 0 means this binding has no key until the player assigns one in the
     * controls menu.
     */
    public static final KeyBinding 神也是如此吧 = new KeyBinding((u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),0,u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    public static boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2;
    public static boolean 但在与你相遇之后这里渐渐变得热闹了_2;
    public static boolean 天空和大海都能装进去_2;
    /**
     * Shares its name with the tick handler below; Java tells the two apart only by their
     * parameter lists. It takes no arguments and is the setup entry point.
     */
    public static void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧() {
        ClientRegistry.registerKeyBinding(怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧);
        ClientRegistry.registerKeyBinding(但在与你相遇之后这里渐渐变得热闹了);
        ClientRegistry.registerKeyBinding(天空和大海都能装进去);
        ClientRegistry.registerKeyBinding(还教会我了那么多新的知识);
        ClientRegistry.registerKeyBinding(没去过的地方还有很多呢);
        ClientRegistry.registerKeyBinding(神明只送给人类填饱肚子的知识);
        ClientRegistry.registerKeyBinding(我叫纳西妲);
        ClientRegistry.registerKeyBinding(你不用太在意我就让我一直观察你吧);
        ClientRegistry.registerKeyBinding(当然是枣椰蜜糖了只要吃上一小块大脑就会噼里啪啦地飞速运转没什么问题解决不了);
        ClientRegistry.registerKeyBinding(神也是如此吧);
        // The handler is an instance method, so an object has to be put on the event bus for it to
        // receive ticks. Each call adds a new instance, so calling this method twice would leave
        // two handlers acting on every tick.
        MinecraftForge.EVENT_BUS.register(new u7eb3u897fu59b2u7eb3());}

    /**
     * The fast-command panel is open while its key is held; letting the key go closes it, and the
     * panel runs the command under the mouse.
     */
    @SubscribeEvent
    public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // The key state is read before the phase check, although only the START phase uses it. The
        // non-zero test means that an unbound trigger never counts as held, so the panel stays
        // shut until the player gives it a key.
        boolean held = 你不用太在意我就让我一直观察你吧.func_151463_i() != 0 && GameSettings.func_100015_a(你不用太在意我就让我一直观察你吧);
        // ClientTickEvent fires in both the START and END phases of every tick, so without this
        // filter the open/close logic would run twice per tick.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        // Opening only when no screen is shown keeps the panel from replacing chat, inventory or
        // menus. Once the panel is open the current screen is no longer null, so holding the key
        // does not create a new panel on each tick.
        if (held && mc.field_71462_r == null) {
            // The panel is given a null parent, so the restore step below clears the screen and
            // hands control back to the game.
            mc.func_147108_a(new FastCmdScreen(null));
        } else if (!held && mc.field_71462_r instanceof FastCmdScreen) {
            // Restoring the stored parent closes the panel as soon as the key is released. The
            // instanceof check ensures that releasing the key while some other screen is open does
            // nothing.
            mc.func_147108_a(((FastCmdScreen) mc.field_71462_r).parent);
        }
    }
}
