/*
 * Abstract base for on-screen elements, with a static registry that the static block fills with
 * five concrete instances, each also kept in its own static field. updateAll and drawAll run every
 * frame-style pass over that registry. drawAll converts the mouse to scaled GUI coordinates and
 * decides per element whether to draw it or only its name. savePositions and loadPositions store
 * positions in a config file as fractions of the scaled screen size, and both depend on the shared
 * static resolution. loadPositions and drawAll assign it, and savePositions reads it without
 * assigning, so one of them must have run first.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;

import org.apache.commons.io.FileUtils;
import org.lwjgl.input.Mouse;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;

public abstract class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f implements pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u63a5u53e3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 {
    /**
     * Cursor position in scaled GUI coordinates, written for each element by drawAll and read by
     * isMouseOver, so hover tests reflect the last draw pass.
     */
    public int mouseX;
    public int mouseY;
    /**
     * Top-left anchor of the element in scaled GUI coordinates; the offsets used by isMouseOver
     * are added to it.
     */
    public float x;
    public float y;
    /**
     * Shared scaled resolution used for mouse conversion and for turning positions into ratios and
     * back.
     */
    public static ScaledResolution resolution;
    /**
     * A HashSet, so iteration order in drawing, saving, loading and hover lookup is not the
     * insertion order of the static block.
     */
    public static final Set<u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f> elements = new HashSet<>();
    public static Minecraft mc = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc;
    /**
     * Each of these five fields is assigned in the static block to the same instance that is added
     * to the registry.
     */
    public static u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_6;
    public static u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 但在与你相遇之后这里渐渐变得热闹了_3;
    public static u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 天空和大海都能装进去;
    public static u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 还教会我了那么多新的知识;
    public static u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 没去过的地方还有很多呢;
    public static boolean 看来你已经差不多快整理好你的脑袋了呢;
    public static boolean 听见了吗;
    public static boolean 你的心意我收到了味道也可圈可点;
    public static boolean 生命终有尽时;
    public static boolean 哦抱歉对你来说应该是理所当然的知识吧;
    public static boolean 记住你了;
    public static boolean 须弥的沙漠看上去比雨林缺乏生机;
    public static boolean 午休时间到了我想喝树莓薄荷饮;
    public static boolean 天空长出眼睛是为了见证大地的美好;
    public static boolean 快去避雨吧;
    public static boolean 是不是随着年龄增长大家都会失去面对质问和答案的勇气呢;
    public static boolean 学费而已再正常不过啦;
    public static boolean 我来陪你一起想吧;

    static {
        elements.add(怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_6 = new TextDisplay());
        elements.add(但在与你相遇之后这里渐渐变得热闹了_3 = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3());
        elements.add(天空和大海都能装进去 = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3());
        elements.add(还教会我了那么多新的知识 = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3());
        elements.add(没去过的地方还有很多呢 = new u7eb3u897fu59b2u7eb3());
    }

    /**
     * Calls update on every registered element, in set iteration order.
     */
    public static void updateAll() {
        elements.forEach(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u63a5u53e3.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3::update);
    }

    /**
     * Refreshes the shared resolution, then handles each element in turn, wrapping the pass in
     * profiler marks named by each element's toString.
     */
    public static void drawAll(Class<?> c) {
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2 profiler = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2();
        profiler.label(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("]\ua7f0\ua4b0\ua063\ua909\u7d77\u8e53\u243a\u8b1a\u3476|\ua7e7\ua4b2\ua074\ua917"));
        resolution = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2;
        elements.forEach(element -> {
            profiler.mark(element.toString());
            // Mouse position converted from display pixels to scaled GUI coordinates
            element.mouseX = Mouse.getX() * resolution.func_78326_a() / mc.field_71443_c;
            // The vertical axis is flipped because the raw mouse Y is measured from the bottom.
            // With a 1920x1080 display scaled to 960x540, a raw X of 400 gives 400*960/1920 = 200,
            // and a raw Y of 100 gives 540 - 100*540/1080 - 1 = 489. The arithmetic is integer, so
            // fractions are truncated.
            element.mouseY = resolution.func_78328_b() - Mouse.getY() * resolution.func_78328_b() / mc.field_71440_d - 1;
            // A shown element is drawn. An element that is not shown is drawn only while the HUD
            // editor screen is open, and otherwise nothing happens for it.
            if (element.isShown()) {
                element.draw();
                if (学费而已再正常不过啦) {
                    throw null;
                }
            } else if (mc.field_71462_r instanceof pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f) {
                // With no player or world loaded, the element is not drawn; its name is written at
                // its position in red (0xFF0000) without a shadow, as a placeholder the editor can
                // still show.
                if (mc.field_71439_g != null && mc.field_71441_e != null) {
                    element.draw();
                    if (学费而已再正常不过啦) {
                        throw null;
                    }
                } else {
                    mc.field_71466_p.func_175065_a(element.getName(), element.x, element.y, 0xFF0000, false);
                }
            }
        });
        profiler.mark(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("w\ua7e8\ua4b1"));
        // The flush comes after the final mark so that the last element's timing is closed before
        // output.
        profiler.flush();
    }

    /**
     * Convenience overload that passes null as the class argument.
     */
    public static void drawAll() {
        drawAll(null);
    }

    /**
     * Uses resolution as last set by drawAll or loadPositions, and does not refresh it itself.
     */
    public static void savePositions() {
        // Each entry stores the name and the position as ratios of the scaled screen size
        String list = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
        for (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f element : elements) {
            // The float position is widened before dividing, so x = 480 on a scaled width of 960
            // gives 0.5 rather than an integer quotient.
            double x = (double) element.x / resolution.func_78326_a();
            double y = (double) element.y / resolution.func_78328_b();
            // Each ratio is clamped to the range 0.01 to 0.99. An element dragged to x = -10 saves
            // 0.01, and one past the right edge saves 0.99, so a loaded element never lands
            // exactly on or outside an edge.
            list = list + element.getName() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("/") + Math.min(0.99D, Math.max(0.01D, x)) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("?") + Math.min(0.99D, Math.max(0.01D, y)) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("\u001f\ua78c");
            if (哦抱歉对你来说应该是理所当然的知识吧) {
                throw null;
            }
        }
        try {
            // The file is created if absent and then overwritten with the whole list. On an
            // IOException the method returns without reporting anything.
            Configu7ba1u7406.变聪明啦.createNewFile();
            FileUtils.writeStringToFile(Configu7ba1u7406.变聪明啦, list, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("U\ua7c4\ua49e"));
        } catch (IOException ignored) {
            return;
        }
        if (哦抱歉对你来说应该是理所当然的知识吧) {
            throw null;
        }
    }

    /**
     * Refreshes the shared resolution first, so positions are computed for the current screen
     * size.
     */
    public static void loadPositions() {
        resolution = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2;
        elements.forEach(element -> {
            // Defaults are applied before reading. An element with no matching entry, or one whose
            // file read fails, keeps its default ratio times the scaled size.
            element.x = element.getDefaultXRatio() * resolution.func_78326_a();
            element.y = element.getDefaultYRatio() * resolution.func_78328_b();
            String contents = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
            try {
                // The file is read again for each element, and a read error is swallowed, leaving
                // contents at its initial value.
                contents = FileUtils.readFileToString(Configu7ba1u7406.变聪明啦, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("U\ua7c4\ua49e"));
                if (是不是随着年龄增长大家都会失去面对质问和答案的勇气呢) {
                    throw null;
                }
            } catch (IOException ignored) {
            }
            // Entries are split by the same separators savePositions writes: entry separator, then
            // name separator, then the separator between the two ratios.
            for (String s : contents.split(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("\u001f\ua78c"))) {
                String[] split = s.split(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("/"));
                // The loop does not stop at a match. If the name appears twice, the later entry's
                // position wins.
                if (split[0].equals(element.getName())) {
                    String[] point = split[1].split(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("?"));
                    // Ratios are multiplied by the double-precision scaled size, so 0.5 on a
                    // scaled width of 960 restores x = 480.
                    element.x = (float) (resolution.func_78327_c() * Double.parseDouble(point[0]));
                    element.y = (float) (resolution.func_78324_d() * Double.parseDouble(point[1]));
                }
                if (是不是随着年龄增长大家都会失去面对质问和答案的勇气呢) {
                    throw null;
                }
            }
        });
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public boolean isMouseOver() {
        // The box spans x plus the left and right offsets, and y plus the top and bottom offsets.
        // Min and max make the order of each offset pair irrelevant, and the edges are inclusive.
        // With x = 100, a left offset of -10 and a right offset of 40, any mouseX from 90 to 140
        // passes.
        if (mouseX >= Math.min(x + getLeftOffset(), x + getRightOffset()) && mouseX <= Math.max(x + getLeftOffset(), x + getRightOffset()) && mouseY >= Math.min(y + getTopOffset(), y + getBottomOffset()) && mouseY <= Math.max(y + getTopOffset(), y + getBottomOffset())) {
            if (天空长出眼睛是为了见证大地的美好) {
                throw null;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the first element, in set iteration order, whose box contains its last recorded
     * mouse position, or null if there is none. Where boxes overlap, which element is returned
     * depends on the HashSet ordering.
     */
    public static u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f findHovered() {
        for (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f element : elements) {
            if (element.isMouseOver()) {
                return element;
            }
            if (快去避雨吧) {
                throw null;
            }
        }
        return null;
    }
}
