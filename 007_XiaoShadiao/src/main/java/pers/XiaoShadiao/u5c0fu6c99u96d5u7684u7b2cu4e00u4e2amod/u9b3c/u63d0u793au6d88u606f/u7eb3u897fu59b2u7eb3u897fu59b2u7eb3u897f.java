package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;

/**
 * A hint: a line of text at the right edge of the screen for a while, stacked under the hints shown
 * before it. show(...) shows one; onOverlay, which the registry calls each frame, draws them and drops
 * those whose time is up.
 */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {
    private static final List<u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f> shown = new ArrayList<>();

    public final String text;
    public final u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 type;
    public final long until;
    /** Whether the hint slides in. */
    public final boolean slide;
    public ScaledResolution resolution = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2;
    public int targetX;
    public int posX;
    public int posY;
    public int offsetX;

    public u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(String text, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 type, int millis, boolean slide) {
        this.text = text;
        this.type = type;
        this.until = System.currentTimeMillis() + millis;
        this.slide = slide;
        this.targetX = resolution.func_78326_a() - 5;
        this.posX = slide ? resolution.func_78326_a() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78256_a(text) : targetX;
    }

    public static u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f show(String text, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 type, int millis, boolean slide) {
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f hint = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(text, type, millis, slide);
        synchronized (shown) {
            shown.add(hint);
        }
        return hint;
    }

    public static u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f show(String text, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 type, int millis) {
        return show(text, type, millis, false);
    }

    /** A hint that tells of a failure. */
    public static u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f showFailure(Throwable t) {
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().logger.error("", t);
        return show(String.valueOf(t), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.msgFound, 5000);
    }

    public static List<u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f> all() {
        synchronized (shown) {
            return new ArrayList<>(shown);
        }
    }

    public int getIndex() {
        synchronized (shown) {
            return shown.indexOf(this);
        }
    }

    public String getName() {
        return text;
    }

    public void render() {
        Minecraft mc = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc;
        offsetX = mc.field_71466_p.func_78256_a(text);
        mc.field_71466_p.func_175063_a(text, posX - offsetX, posY, type.color);
    }

    public static void onOverlay(RenderGameOverlayEvent.Post event) {
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }
        long now = System.currentTimeMillis();
        for (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f hint : all()) {
            if (hint.until < now) {
                synchronized (shown) {
                    shown.remove(hint);
                }
                continue;
            }
            hint.posX = hint.slide && hint.posX > hint.targetX ? hint.posX - 10 : hint.targetX;
            hint.posY = 5 + hint.getIndex() * (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.field_78288_b + 3);
            hint.render();
        }
    }
}
