/*
 * Base for background threads that each register themselves on the Forge event bus and start
 * running as soon as they are constructed. Class loading builds every static handler and the four
 * event listener objects, so those threads start before any other call is made. registerHandlers
 * must run before anything reads handlers, which stays null until then. Subclasses supply tick,
 * and canRun tells them whether both world checks and the enabled check pass.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u63a5u53e3.GameStatus;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9521u9499u5e03u6d1bu514b.BlockEvents;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9521u9499u5e03u6d1bu514b.EntityEvents;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9521u9499u5e03u6d1bu514b.ChatEvents;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.ItemEvents;

public abstract class EventThread extends Thread implements GameStatus {

    /**
     * Every instance shares the client reference taken from the helper class when the instance
     * field initialiser runs.
     */
    protected Minecraft mc = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_4;
    /**
     * Null until registerHandlers assigns it.
     */
    public static List<EventThread> handlers;
    public static Registry registry = Registry.create();
    public static Handler4 handler4 = new Handler4();
    public static Handler5 handler5 = new Handler5();
    public static Handler6 handler6 = new Handler6();
    public static Handler7 handler7 = new Handler7();
    public static Handler8 handler8 = new Handler8();
    public static Handler9 handler9 = new Handler9();
    public static Handler10 handler10 = new Handler10();
    public static Handler11 handler11 = new Handler11();
    public static Handler12 handler12 = new Handler12();
    public static Handler13 handler13 = new Handler13();
    public static Handler14 handler14 = new Handler14();
    public static Handler15 handler15 = new Handler15();
    public static Handler16 handler16 = new Handler16();
    public static Handler17 handler17 = new Handler17();
    public static Handler18 handler18 = new Handler18();
    public static Handler19 handler19 = new Handler19();
    public static Handler20 handler20 = new Handler20();
    public static Handler21 handler21 = new Handler21();
    public static BlockEvents blockEvents = new BlockEvents();
    public static EntityEvents entityEvents = new EntityEvents();
    public static ChatEvents chatEvents = new ChatEvents();
    public static ItemEvents itemEvents = new ItemEvents();
    // Guard flags; when set, the status checks below throw.
    public static boolean flag1;
    public static boolean flag2;
    public static boolean flag3;
    public static boolean flag4;
    public static boolean flag5;
    public static boolean flag6;
    public static boolean flag7;

    /**
     * Registration comes first and start comes last, so the thread is already named and listening
     * when it begins. suffix() runs here, before any subclass field initialisers, so an override
     * must not depend on those fields.
     */
    public EventThread() {
        MinecraftForge.EVENT_BUS.register(this);
        this.setName(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("^\ua7d2\ua48a") + suffix());
        this.start();
    }

    public static void registerHandlers() {
        // The order is deliberate: handler5, 6 and 7 come before handler4, so anything that walks
        // handlers visits them in that order, 18 entries in all. The registry is not included.
        EventThread[] entries = {handler5, handler6, handler7, handler4, handler8, handler9, handler10, handler11, handler12, handler13, handler14, handler15, handler16, handler17, handler18, handler19, handler20, handler21};
        // Copying into an ArrayList gives a list that can be resized, unlike the fixed-size view
        // Arrays.asList returns.
        EventThread.handlers = new ArrayList<EventThread>(Arrays.asList(entries));
        // The four listeners already exist from static initialisation. Only this call puts them on
        // the bus, so they receive no events until registerHandlers runs.
        MinecraftForge.EVENT_BUS.register(EventThread.blockEvents);
        MinecraftForge.EVENT_BUS.register(EventThread.entityEvents);
        MinecraftForge.EVENT_BUS.register(EventThread.chatEvents);
        MinecraftForge.EVENT_BUS.register(EventThread.itemEvents);
    }

    @Override
    public boolean isInWorld() {
        int n;
        // Returns true only when both client fields are non-null. The flag3 check happens only on
        // that true path, and throw null raises a NullPointerException.
        if (this.mc.field_71439_g != null && this.mc.field_71441_e != null) {
            n = 1;
            if (flag3) {
                throw null;
            }
        } else {
            n = 0;
        }
        return n != 0;
    }

    // Intentionally empty.
    public static void noop() {}

    public boolean canRun() {
        int n;
        // The && short-circuits, so isEnabled is not called when isInWorld is false. isInWorld can
        // itself throw through flag3 before flag5 is ever checked.
        if (this.isInWorld() && isEnabled()) {
            n = 1;
            if (flag5) {
                throw null;
            }
        } else {
            n = 0;
        }
        return n != 0;
    }

    /**
     * Subclasses put their per-step work here.
     */
    protected abstract void tick();
}
