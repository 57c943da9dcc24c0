/*
 * Starts the mod's features once and passes each frame and tick to the HUD and hint code. Running
 * the mc Runnable calls the synchronized start. start registers shared handlers and this object on
 * the Forge bus, builds each feature, and sets ready so that later calls do nothing. After that,
 * the bus calls onOverlay and onTick.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa;

import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.HypixelHelper;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.ArmorStandHitboxHider;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.AutoFishEventHandler;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.AutoReplyHandler;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.BossBarOverlayHandler;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.BowArmorStandRenderer;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.ChatFilter;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.EventHandler;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.GenericEventHandler;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.PlayerHighlighter;

/** The mod's features: mc starts them all (their handlers on the event bus, their threads running). */
public class Registry {
    /**
     * Built when the class loads; getRegistry always returns this one object.
     */
    private static final Registry REGISTRY = new Registry();

    /**
     * Despite its name this is a Runnable; running it, on any thread, calls start.
     */
    public final Runnable mc = this::start;
    public final Handler handler = new Handler();
    /**
     * Set only at the end of start. If any constructor throws, ready stays false and a later call
     * runs start again from the top, registering the earlier handlers a second time.
     */
    private boolean ready;

    public static Registry getRegistry() {
        return REGISTRY;
    }

    /** A name as the mod shows it. */
    public String process(String name) {
        return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().format(name);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Being synchronized, together with the ready check, means two threads running mc at once
     * start the features only once.
     */
    private synchronized void start() {
        if (ready) {
            return;
        }
        MinecraftForge.EVENT_BUS.register(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance());
        // The drawing helper registered here updates its scaled screen size on each Pre overlay
        // event of type ALL, ahead of the Post events that onOverlay handles.
        MinecraftForge.EVENT_BUS.register(new pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f());
        MinecraftForge.EVENT_BUS.register(new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3());
        MinecraftForge.EVENT_BUS.register(this);
        // These objects are built with no reference kept, so anything that ties them to the game
        // has to happen in their constructors.
        new ArmorStandHitboxHider();
        new BowArmorStandRenderer();
        new AutoReplyHandler();
        new EventHandler();
        new BossBarOverlayHandler();
        new PlayerHighlighter();
        new AutoFishEventHandler();
        new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2();
        new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2();
        // ChatFilter is the one feature here that is started by an explicit register call after it
        // is built.
        new ChatFilter().register();
        MinecraftForge.EVENT_BUS.register(new GenericEventHandler());
        ready = true;
    }

    /** The hints and the HUD elements are drawn each frame; the HUD elements are updated each tick. */
    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Post event) {
        // Hints are passed every Post event, whatever its element type, while the HUD elements are
        // drawn only for ALL, once per frame.
        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.onOverlay(event);
        if (event.type == RenderGameOverlayEvent.ElementType.ALL) {
            pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawAll();
        }
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire at both START and END; checking the phase makes updateAll run once per
        // tick.
        if (event.phase == TickEvent.Phase.END) {
            pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.updateAll();
        }
    }

    /** The line the mod keeps in its file in the game folder. */
    public static class Handler {
        public void process(String line) {
            // Passes the line straight to HypixelHelper.setCurrentValue.
            HypixelHelper.setCurrentValue(line);
        }

        /** The player the line is about. */
        public String describe() {
            // The name comes from the client's current session.
            return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.func_110432_I().func_111285_a();
        }
    }
}
