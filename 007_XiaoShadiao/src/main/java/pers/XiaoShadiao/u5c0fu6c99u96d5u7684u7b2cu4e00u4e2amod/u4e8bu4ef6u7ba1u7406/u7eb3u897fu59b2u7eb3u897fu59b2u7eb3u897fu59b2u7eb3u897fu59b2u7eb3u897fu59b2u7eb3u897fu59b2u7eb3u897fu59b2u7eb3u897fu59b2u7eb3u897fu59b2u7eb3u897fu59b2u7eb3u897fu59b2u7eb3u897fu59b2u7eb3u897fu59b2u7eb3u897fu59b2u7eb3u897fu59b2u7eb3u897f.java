package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;

/**
 * A feature of the mod: its event handlers are put on the Forge event bus and its own thread is
 * started when it is built. It runs while the player is in a world and it is switched on.
 */
public abstract class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f extends Thread {
    public Minecraft mc = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc;
    /** A pulse that the drawing features move up and down. */
    public boolean pulseRising;
    public int pulse;
    /** Time marks of the feature's handlers. */
    protected u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2 profiler = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2();
    /** Tells the player about the feature. */
    protected final Notifier notifier = new Notifier();

    public u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f() {
        setDaemon(true);
        MinecraftForge.EVENT_BUS.register(this);
        start();
    }

    /** Switched on. */
    public boolean isEnabled() {
        return true;
    }

    /** The feature's periodic work. */
    protected void update() {
    }

    /** Can run now: in a world and switched on. */
    public boolean canRun() {
        return mc.field_71439_g != null && mc.field_71441_e != null && isEnabled();
    }

    /** The feature's name. */
    public String getFeatureName() {
        return getClass().getSimpleName();
    }

    public enum NotifyType {
        ALERT
    }

    public class Notifier {
        /** Shows a hint with the feature's name. */
        public void send(NotifyType type) {
            u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.show(getFeatureName(), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.天空和大海都能装进去, 2000);
        }
    }
}
