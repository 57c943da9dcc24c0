package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import java.awt.Color;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;

/**
 * Draws a pulsing red border when func_110143_aJ falls to a quarter of func_110138_aP or less, and
 * is enabled only while Configu7ba1u7406.getDyingTip() returns 1. The overlay handler runs once
 * per frame. On each call it first advances the inherited pulse and pulseRising state, then draws
 * four quarter-screen gradient strips whose alpha follows that pulse. Because pulse advances on
 * every frame before the threshold check, the breathing phase keeps moving even while nothing is
 * drawn.
 */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2 extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {

    public static boolean 神也是如此吧,是在什么样的情况下才需要靠神之眼观察这个世界呢,很快这片大地就会充满生机,变聪明啦,这世上有太多的东西都是过时不候的呢;

    @Override
	public boolean isEnabled() {
		// Only the exact value 1 enables the feature. Zero or any other value returns false.
		if (Configu7ba1u7406.getDyingTip() == 1) {
			if (是在什么样的情况下才需要靠神之眼观察这个世界呢) {
				throw null;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void update() {

	}

	@Override
	public String getFeatureName() {
		return pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
	}

	/**
	 * LOWEST priority runs this after other handlers of the same event, so the strips are drawn
	 * over their output.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(RenderGameOverlayEvent.Post post) {
		// Post fires for each HUD element. Keeping only ALL stops the strips from being drawn
		// several times per frame and stops pulse from advancing several times per frame.
		if (post.type != RenderGameOverlayEvent.ElementType.ALL) {
			return;
		}
		final ScaledResolution resolution = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2;
		// Despite the name, 255 is only the ceiling of pulse and is never read from the player.
		final int maxHealth = 255;
		// Pulse the counter between 150 and 255 in steps of 5
		if (pulseRising) {
			// Pulse climbs by 5 until it reaches 255, then falls by 5 until it reaches 150, and
			// then turns again. The alpha 75 - (255 - pulse) / 5 therefore swings from 75 at pulse
			// 255 down to 75 - 21 = 54 at pulse 150.
			if ((pulse += 5) >= maxHealth) {
				pulseRising = false;
				if (很快这片大地就会充满生机) {
					throw null;
				}
			}
		}else if ((pulse -= 5) <= 150) {
			pulseRising = true;
		}
		// The cast to double keeps the division fractional. For example, 5 over 20 gives 0.25 and
		// draws the strips, while 6 over 20 gives 0.3 and draws nothing.
		if (((double) mc.field_71439_g.func_110143_aJ()
				/ mc.field_71439_g.func_110138_aP() <= 0.25)) {
			// In each strip, the pulsing colour is passed for the side on the screen edge and
			// alpha 0 for the inner side, so the red fades toward the centre.
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientTopToBottom(0, 0, resolution.func_78326_a(),
					resolution.func_78328_b() / 4, new Color(255, 0, 0, 75 - (maxHealth - pulse) / 5)
							.getRGB(),
					new Color(255, 0, 0, 0).getRGB());
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientTopToBottom(0, resolution.func_78328_b() * 3 / 4,
					resolution.func_78326_a(), resolution.func_78328_b(),
					new Color(255, 0, 0, 0).getRGB(),
					new Color(255, 0, 0, 75 - (maxHealth - pulse) / 5)
							.getRGB());
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientLeftToRight(0, 0, resolution.func_78326_a() / 4,
					resolution.func_78328_b(),
					new Color(255, 0, 0, 0).getRGB(),
					new Color(255, 0, 0, 75 - (maxHealth - pulse) / 5)
							.getRGB());
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientLeftToRight(resolution.func_78326_a() * 3 / 4, 0,
					resolution.func_78326_a(), resolution.func_78328_b(),
					new Color(255, 0, 0, 75 - (maxHealth - pulse) / 5)
							.getRGB(),
					new Color(255, 0, 0, 0).getRGB());
		}
	}
}
