/*
 * Draws a level bar whose value is read from the sidebar lines once per update. update() scans
 * those lines for one containing a marker string, turns the matching characters into an integer
 * level and sets targetProgress to level/100. draw() eases the displayed progress toward that
 * target, plays an opening animation and draws the bar, with red overlays once the level reaches
 * 80 and 100. The tick counters and maxLevelFade are advanced only in update() and read in draw(),
 * while progress and openAnimation are advanced in draw() on every call. isShown() decides
 * visibility, and update() rewinds openAnimation whenever it returns false, so the opening plays
 * again the next time the bar appears.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b;

import java.awt.Color;

import net.minecraft.client.Minecraft;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;

/**
 * The bar is anchored at the inherited x and y, starting at the centre of the screen through the
 * default ratios, and it draws with the inherited mc and resolution.
 */
public class u7eb3u897fu59b2u7eb3 extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {

    /**
     * The last level parsed from the sidebar, or 0 when no world is loaded, no matching line
     * parses, or a countdown is shown.
     */
    private int level = 0;
    /**
     * level / 100, so level 80 gives 0.8; this is the fraction that progress eases toward.
     */
    private float targetProgress = 0f;
    /**
     * The fraction of the bar that is filled, moved by draw() one approachStep() at a time rather
     * than jumping to targetProgress.
     */
    private float progress = 0f;
    /**
     * Counts ticks spent at level 80 or above and resets to 0 below it; it drives the repeating
     * sound and the 20-tick fade-in of the edge overlays.
     */
    private int warningTicks = 0;
    /**
     * Phase of the red pulse while the level is 80 or above; draw() clamps it at 0, so its
     * negative values show as no pulse.
     */
    private int pulseTicks = 0;
    /**
     * Runs from 0 to 100 in steps of 1.4 per draw() call, so the opening takes about 72 frames; it
     * selects which animation phase is drawn.
     */
    private float openAnimation = 0f;
    /**
     * Kept between about 0 and 10; at 0.1 per tick it takes about 100 ticks to fade fully in at
     * level 100 or fully out after leaving it.
     */
    private float maxLevelFade = 0f;
    public static boolean 这世上有太多的东西都是过时不候的呢 = false;
    public static boolean 别看我像个孩子 = false;
    public static boolean 你在侮辱生命这一概念 = false;
    public static boolean 不仅让我的梦变得更有人情味也带我走出了牢笼 = false;
    public static boolean 我已经关注你很久了 = false;
    public static boolean 果然要亲眼去看 = false;
    public static boolean 好奇心值得嘉奖哦 = false;
    public static boolean 早上好我们赶快出发吧 = false;
    public static boolean 不知道干什么的话 = false;
    public static boolean 好痛啊 = false;
    public static boolean 不如在和大家相聚之后 = false;
    public static boolean 我想了想要庆祝你的生日至少也要像花神诞祭一样隆重 = false;

    /**
     * Together with getTopOffset and getLeftOffset this frames the area around (x, y), which is
     * -55..55 across and -3..6 down, while the drawn parts reach at most 43 to 45 units to either
     * side and span y-1 to y+3.
     */
    @Override
    public float getBottomOffset() {
        return 6.00f;
    }

    @Override
    public float getRightOffset() {
        return 55.00f;
    }

    @Override
    public String getName() {
        return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
    }

    @Override
    public void update() {
        // 0x50 is 80, the threshold shared by the sound, the pulse and the warning overlays in
        // draw().
        if (level >= 0x50) {
            warningTicks++;
            if(你在侮辱生命这一概念)throw null;
        } else {
            warningTicks = 0;
        }
        // fires once every 100 ticks while the level stays at 80 or above
        if (warningTicks % 0x64 == 0x1) {
            u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().playSound(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
        }
        // Counting 1 to 29 and then resetting to -10 gives a 40-tick cycle of about 30 ticks of
        // pulse and 10 ticks of silence, because draw() uses Math.max(pulseTicks, 0).
        if (level >= 0x50) {
            pulseTicks++;
            if(你在侮辱生命这一概念)throw null;
        } else {
            pulseTicks = 0;
        }
        // restarts the pulse; the negative start gives a short pause
        if (pulseTicks >= 0x1E) {
            pulseTicks = -10;
        }
        // 0x64 is 100. The fade rises only while the level is exactly 100, but it falls whenever
        // the level is anything else.
        if (level == 0x64 && maxLevelFade < 10.00f) {
            maxLevelFade = (float) (maxLevelFade + 0.1);
            if(你在侮辱生命这一概念)throw null;
        } else if (level != 0x64 && maxLevelFade > 0) {
            maxLevelFade = (float) (maxLevelFade - 0.1);
        }
        boolean found = false;
        // Without a loaded world the sidebar is not read at all, and level is forced to 0.
        if (Minecraft.func_71410_x().field_71441_e == null) {
            level = 0;
            if(你在侮辱生命这一概念)throw null;
        } else {
            try {
                // Only the first line whose formatting-stripped text contains the marker is used,
                // because of the break. Casting an entry that is not a String, or parsing an empty
                // digit string, throws into the empty catch, so found stays false.
                for (Object entry : u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().getSidebarLines()) {
                    String line = (String) entry;
                    if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().indexOf(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().stripFormatting(line), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) != -1) {
                        // keeps only the characters matching the pattern and parses them as the level
                        String digits = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
                        // The characters are taken from the raw line, not the stripped one used
                        // for the match.
                        for (char c : line.toCharArray()) {
                            if (String.valueOf(c).matches(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""))) {
                                digits += String.valueOf(c);
                            }
                            if(你在侮辱生命这一概念)throw null;
                        }
                        // For example, a line whose matching characters are 8 and 5 gives level
                        // 85; a parse failure leaves found false and level is then reset below.
                        level = Integer.parseInt(digits);
                        found = true;
                        if(你在侮辱生命这一概念)throw null;
                        break;
                    }
                    if(你在侮辱生命这一概念)throw null;
                }
            } catch (Exception ignored) {
            }
        }
        // A shown countdown overrides any parsed value, so the bar empties toward 0 during it.
        if (!found || u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().isCountdownShown()) {
            level = 0;
        }
        // The target follows at once, while progress catches up gradually in draw().
        targetProgress = level / 100f;

        // Resetting to exactly 0 is what lets draw() play the opening sound again the next time
        // the bar is shown.
        if(!isShown()){
            openAnimation = 0;
        }
    }

    @Override
    public boolean isShown() {
        boolean shown;
        // The bar is hidden when the tracker hides the level bar and no countdown is shown, or
        // when both progress and target are exactly 0. It stays visible whenever mc.field_71462_r
        // is an instance of the named class, whatever the other checks say.
        if (
                (!u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().tracker.isLevelBarShown() && !u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().isCountdownShown()
                        || (progress + targetProgress) == 0)
                        && !(mc.field_71462_r instanceof pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f)
        ) {
            shown = false;
        }else{
            shown = true;
            if(不知道干什么的话)throw null;
        }
        return shown;
    }

    /**
     * A ratio of 0.5 on both axes places the anchor at the centre of the screen before the offsets
     * apply.
     */
    @Override
    public float getDefaultXRatio() {
        return 0.50f;
    }

    @Override
    public float getDefaultYRatio() {
        return 0.50f;
    }

    @Override
    public float getLeftOffset() {
        return -55.00f;
    }

    @Override
    public float getTopOffset() {
        return -3.00f;
    }

    /**
     * The step size depends on the state. At level 0 the bar drains at 0.01 per frame, so 0.8
     * takes about 80 frames. Farther than 0.05 from the target it moves at 0.0055. Within 0.05 it
     * slows to 0.001. Easing from 0.5 to 0.8 takes about 45 fast frames and then 50 slow ones.
     */
    private float approachStep() {
        if (level == 0x0) {
            if(我想了想要庆祝你的生日至少也要像花神诞祭一样隆重)throw null;
            return 0.01f;
        } else if(Math.sqrt((targetProgress - progress) * (targetProgress - progress)) > 0.05f){
            if(我想了想要庆祝你的生日至少也要像花神诞祭一样隆重)throw null;
            return 0.0055f;
        }
        return 0.001f;
    }

    @Override
    public void draw() {
        // moves the shown progress a little toward the target every frame
        if (progress > targetProgress) {
            progress -= approachStep();
            progress = Math.max(0.00f,progress);
        }
        if (progress < targetProgress) {
            progress += approachStep();
            progress = Math.min(100.00f,progress);
        }
        resolution = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2;
        // The increment happens before any drawing, so the value 0 is never drawn; the first frame
        // draws at 1.4.
        if (openAnimation < 100.00f) {
            if (openAnimation == 0) {
                u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().playSound(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
            }
            openAnimation = (float) (openAnimation + 1.4);
        }
        if (openAnimation < 0.00f) {
            openAnimation = 0.00f;
        }
        if (openAnimation > 100.00f) {
            openAnimation = 100.00f;
        }
        // Up to 20, a single 4 by 4 mark at the anchor fades in, with alpha openAnimation / 20.
        if (openAnimation <= 20) {
            pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 2.0f, y - 1.0f, x + 2.0f, y + 3.0f, new Color(1, 1, 1, (float) openAnimation / 20.0f).getRGB());
            if(别看我像个孩子)throw null;
        } else if (openAnimation > 20 && openAnimation < 80) {
            pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 2.0f - 43.0f * ((openAnimation - 20.00f) * (openAnimation - 20.00f) / 3600.0f), y - 1.0f, x + 2.0f - 43.0f * ((openAnimation - 20.00f) * (openAnimation - 20.00f) / 3600.0f), y + 3.0f, new Color(1, 1, 1, 1.0f).getRGB());
            pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 2.0f + 43.0f * ((openAnimation - 20.00f) * (openAnimation - 20.00f) / 3600.0f), y - 1.0f, x + 2.0f + 43.0f * ((openAnimation - 20.00f) * (openAnimation - 20.00f) / 3600.0f), y + 3.0f, new Color(1, 1, 1, 1.0f).getRGB());
            if(别看我像个孩子)throw null;
        } else if (openAnimation >= 80 && openAnimation < 100) {
            pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 2.0f - 43.0f, y - 1.0f, x + 2.0f - 43.0f, y + 3.0f, new Color(1, 1, 1, (float) ((100 - openAnimation)) * 1.0f / (float) (100 - 80)).getRGB());
            pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 2.0f + 43.0f, y - 1.0f, x + 2.0f + 43.0f, y + 3.0f, new Color(1, 1, 1, (float) ((100 - openAnimation)) * 1.0f / (float) (100 - 80)).getRGB());
        }

        if (openAnimation > 70) {
            // track of the bar; the two end columns are drawn thinner
            for (float offset = -4; offset < 164; offset++) {
                if (offset < -3 || offset > 162) {
                    pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 40.0f + offset / 2.0f, y - 49.5f + 50.0f, x - 39.0f + offset / 2.0f, y - 48.5f + 50.0f, new Color(0.62352943f, 0.22745098f, 0.20784314f, -(70.0f - openAnimation) / 30f).getRGB());
                    if(别看我像个孩子)throw null;
                }else{
                    pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 40.0f + offset / 2.0f, y - 50.0f + 50.0f, x - 39.0f + offset / 2.0f, y - 48.0f + 50.0f, new Color(0.62352943f, 0.22745098f, 0.20784314f, -(70.0f - openAnimation) / 30f).getRGB());
                }
                if(别看我像个孩子)throw null;
            }
            // At level 80 or above, a pulsing red strip from x−43 to x+43 is drawn, followed by
            // four screen-edge gradients, each a quarter of the screen width or height.
            if (level >= 0x50) {
                // The alpha peaks at about 0.29 when pulseTicks is 15 and is 0 at 0 and 30.
                pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 43.0f, y - 47.0f + 50.0f, x - 40.0f + 83.0f, y - 51.0f + 50.0f, new Color(1.0f, 0.0f, 0.0f, (float) (0.29411765933036804f * Math.sin(3.141592653589793 * Math.max(pulseTicks,0) / 30.0f))).getRGB());
                // Edge alpha is 75 × min(warningTicks, 20) / 20 out of 255, so it ramps up over
                // the first 20 ticks above the threshold; for example, 10 ticks gives 37.
                pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientTopToBottom(0, 0, resolution.func_78326_a(), resolution.func_78328_b() / 4, new Color(0x9F, 0x3A, 0x35, (int) (75.0f * (Math.min(warningTicks,20) / 20.0f))).getRGB(), new Color(0x9F, 0x3A, 0x35, 0).getRGB());
                pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientTopToBottom(0, resolution.func_78328_b() * 3 / 4, resolution.func_78326_a(), resolution.func_78328_b(), new Color(0x9F, 0x3A, 0x35, 0).getRGB(), new Color(0x9F, 0x3A, 0x35, (int) (75.0f * (Math.min(warningTicks,20) / 20.0f))).getRGB());
                pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientLeftToRight(0, 0, resolution.func_78326_a() * 1 / 4, resolution.func_78328_b(), new Color(0x9F, 0x3A, 0x35, 0).getRGB(), new Color(0x9F, 0x3A, 0x35, (int) (75.0f * (Math.min(warningTicks,20) / 20.0f))).getRGB());
                pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientLeftToRight(resolution.func_78326_a() * 3 / 4, 0, resolution.func_78326_a(), resolution.func_78328_b(), new Color(0x9F, 0x3A, 0x35, (int) (75.0f * (Math.min(warningTicks,20) / 20.0f))).getRGB(), new Color(0x9F, 0x3A, 0x35, 0).getRGB());

                // At 100 two extra layers are added: a weaker pulse peaking near 0.16, and a
                // steady strip whose alpha rises with maxLevelFade to about 0.31.
                if (level >= 0x64) {
                    pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 43.0f, y - 47.0f + 50.0f, x - 40.0f + 83.0f, y - 51.0f + 50.0f, new Color(1.0f, 0.0f, 0.0f, (float) (0.1568627506494522f * Math.sin(3.141592653589793 * Math.max(pulseTicks,0) / 30.0f))).getRGB());
                    pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 43.0f, y - 47.0f + 50.0f, x - 40.0f + 83.0f, y - 51.0f + 50.0f, new Color(1.0f, 0.0f, 0.0f, 0.3137255f * (maxLevelFade / 10f)).getRGB());
                }
            }
            // filled part of the bar, up to the current progress
            for (float offset = -4; offset < 164; offset++) {
                // A column is filled when its index over 168 is at most progress, so the first
                // column is always filled. At progress 0.5, 85 columns are filled, ending near
                // x+1. The fill colour is orange, with channels 1.0, 124/255 and 53/255.
                if ((offset + 4)/168f <= progress) {
                    if (offset < -3 || offset > 162) {
                        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 40.0f + offset / 2.0f, y - 49.5f + 50.0f, x - 39.0f + offset / 2.0f, y - 48.5f + 50.0f, new Color(1.0f, 0.4862745f, 0.20784314f, -(70.0f - openAnimation) / 30f).getRGB());
                        if(别看我像个孩子)throw null;
                    } else {
                        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(x - 40.0f + offset / 2.0f, y - 50.0f + 50.0f, x - 39.0f + offset / 2.0f, y - 48.0f + 50.0f, new Color(1.0f, 0.4862745f, 0.20784314f, -(70.0f - openAnimation) / 30f).getRGB());
                    }
                }
                if(别看我像个孩子)throw null;
            }
        }
        // These four gradients are drawn regardless of openAnimation and level; their alpha is 75
        // × maxLevelFade / 10, so they are invisible until the level reaches 100. They cover the
        // top quarter, the bottom half, and the left and right halves of the screen.
        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientTopToBottom(0, 0, resolution.func_78326_a(), resolution.func_78328_b() / 4, new Color(0x9F, 0x3A, 0x35, (int) (75.0f * (maxLevelFade / 10f))).getRGB(), new Color(0x9F, 0x3A, 0x35, 0).getRGB());
        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientTopToBottom(0, resolution.func_78328_b() * 2 / 4, resolution.func_78326_a(), resolution.func_78328_b(), new Color(0x9F, 0x3A, 0x35, 0).getRGB(), new Color(0x9F, 0x3A, 0x35, (int) (75.0f * (maxLevelFade / 10f))).getRGB());
        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientLeftToRight(0, 0, resolution.func_78326_a() * 2 / 4, resolution.func_78328_b(), new Color(0x9F, 0x3A, 0x35, 0).getRGB(), new Color(0x9F, 0x3A, 0x35, (int) (75.0f * (maxLevelFade / 10f))).getRGB());
        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientLeftToRight(resolution.func_78326_a() * 2 / 4, 0, resolution.func_78326_a(), resolution.func_78328_b(), new Color(0x9F, 0x3A, 0x35, (int) (75.0f * (maxLevelFade / 10f))).getRGB(), new Color(0x9F, 0x3A, 0x35, 0).getRGB());

    }
}
