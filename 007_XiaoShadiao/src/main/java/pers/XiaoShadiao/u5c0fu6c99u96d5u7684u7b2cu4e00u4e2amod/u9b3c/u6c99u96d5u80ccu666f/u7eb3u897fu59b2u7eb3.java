/*
 * Animates a menu-screen background: two full-screen texture layers cross-fade between randomly
 * chosen numbered images, drifting circle particles are linked by lines near the mouse, a runner
 * sprite strip scrolls while a queue is active, and a top bar shows scrolling text and a
 * seven-segment clock. The class has two entry points. The method taking mouse coordinates
 * advances all state once per update. The no-argument method draws the current state each frame.
 * Both share the particle list, the text list, the animation tick, the stored mouse position and
 * the scaled resolution, so the update should run before the frame that draws its result.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6c99u96d5u80ccu666f;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import pers.XiaoShadiao.NMSLException;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;

public class u7eb3u897fu59b2u7eb3 {
	/**
	 * All live particles; the update removes and spawns them, and both the render pass and the
	 * runner sprites add to or walk through this list.
	 */
	public List<u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f> 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 = new ArrayList<>();
	/**
	 * Scratch list refilled on every render with the connectable particles near the mouse, and
	 * cleared again at the end of that render.
	 */
	public List<u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f> 但在与你相遇之后这里渐渐变得热闹了 = new ArrayList<>();
	/**
	 * Scrolling top-bar texts; the update keeps at least one in the list by adding a new entry
	 * whenever the list becomes empty.
	 */
	public List<u7eb3u897fu59b2u7eb3_2.u7eb3u897fu59b2u7eb3_3> 天空和大海都能装进去 = new ArrayList<>();
	public ScaledResolution 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2;
	/**
	 * Last mouse position stored by the update and read by the next render for the 80-pixel
	 * proximity test.
	 */
	public int 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_3;
	public int 但在与你相遇之后这里渐渐变得热闹了_2;
	/**
	 * Top bar holding the clock digits; it draws the items of the text list.
	 */
	private u7eb3u897fu59b2u7eb3_2 topBar = new u7eb3u897fu59b2u7eb3_2();
	/**
	 * Runs from 0 up to just under 50 in steps of 0.3; it shifts the runner strip and picks the
	 * runner's animation frame.
	 */
	private float animationTick;
	/**
	 * Draws one runner sprite at a given x.
	 */
	public u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_6 = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3();
	/**
	 * Front and back background layers; each holds a texture location and an alpha from 0 to 255,
	 * and the render draws the back one first.
	 */
	public pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6c99u96d5u80ccu666f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_7 = new pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6c99u96d5u80ccu666f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f();
	public pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6c99u96d5u80ccu666f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 但在与你相遇之后这里渐渐变得热闹了_3 = new pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6c99u96d5u80ccu666f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f();
	/**
	 * Set once the fading-in layer reaches alpha 255; the next background switch waits for it.
	 */
	private boolean fadeFinished = false;
	/**
	 * Chooses which layer is fading in: the front layer when true, the back layer when false.
	 */
	private boolean frontLayerActive = true;
	private List<ResourceLocation> backgrounds;
	/**
	 * Counts updates since the last switch; a switch needs more than 600, so the image holds for
	 * at least 601 updates once the fade has finished.
	 */
	private int switchTimer;
	/**
	 * Index into the backgrounds list of the image shown last, so the next pick can differ from
	 * it.
	 */
	private int currentBackground;
	/**
	 * Text for the next top-bar item; when it is null a fixed string from the helper is used
	 * instead.
	 */
	private String message;
	public static boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_9;
	public static boolean 但在与你相遇之后这里渐渐变得热闹了_4;
	public static boolean 天空和大海都能装进去_3;
	public static boolean 还教会我了那么多新的知识_3;
	public static boolean 没去过的地方还有很多呢;
	public static boolean 神明只送给人类填饱肚子的知识;
	public static boolean 我叫纳西妲;
	public static boolean 你不用太在意我就让我一直观察你吧;
	public static boolean 当然是枣椰蜜糖了只要吃上一小块大脑就会噼里啪啦地飞速运转没什么问题解决不了;
	public static boolean 神也是如此吧;
	public static boolean 是在什么样的情况下才需要靠神之眼观察这个世界呢;
	public static boolean 很快这片大地就会充满生机;
	public static boolean 变聪明啦;
	public static boolean 这世上有太多的东西都是过时不候的呢;

	/**
	 * Takes the initial top-bar message from the shared messages through one of the setter
	 * overloads below.
	 */
	public u7eb3u897fu59b2u7eb3() {
		怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.HypixelHelper.messages);
	}

	/**
	 * Draws one frame in layers: the two backgrounds, then the runner strip while queued, then
	 * particles and their connecting lines, then the top bar last, so the bar covers everything
	 * under it.
	 */
	public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧() {
		怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2;
		// Unlike the update, which only loads when the list is null, this check also retries when
		// an earlier scan found no images.
		if (backgrounds == null || backgrounds.size() == 0) {
			backgrounds = loadBackgrounds();
		}
		// If either layer has no texture yet, both get the same default image, front at alpha 255
		// and back at 0, so the first frame shows one opaque picture.
		if (怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_7.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 == null || 但在与你相遇之后这里渐渐变得热闹了_3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 == null) {
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_7.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = new ResourceLocation(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),
					u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
			但在与你相遇之后这里渐渐变得热闹了_3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = new ResourceLocation(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),
					u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_7.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 = 255;
			但在与你相遇之后这里渐渐变得热闹了_3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 = 0;
		}
		// both background layers, blended by their alpha
		pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawImage(但在与你相遇之后这里渐渐变得热闹了_3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2, 0, 0,
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.func_78326_a(),
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.func_78328_b(),
				但在与你相遇之后这里渐渐变得热闹了_3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 / 255.0F);
		// The front layer is drawn over the back one; during a fade their alphas add up to 255, so
		// together they cover the screen.
		pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawImage(怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_7.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2, 0, 0,
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.func_78326_a(),
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.func_78328_b(),
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_7.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 / 255.0F);
		// Runners are placed 50 pixels apart from x = -100 up to width + 100 and shifted left by
		// the tick; because the tick wraps at 50, the strip shifts by exactly one spacing and
		// loops with no visible jump.
		if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().isInQueue()) {
			int offset = -100;
			while (offset < pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.func_78326_a() + 100) {
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_6.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(offset - (int) animationTick);
				offset += 50;
				if (但在与你相遇之后这里渐渐变得热闹了_4) {
					throw null;
				}
			}
		}
		// particles near the mouse get connected with lines
		怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.forEach(particle -> {
			particle.但在与你相遇之后这里渐渐变得热闹了();
			// Each particle is drawn and moved first; it is then collected if it is connectable
			// and within 80 pixels of the mouse. Example: mouse at (100,100) and particle at
			// (148,164) gives sqrt(48² + 64²) = 80, which is not below 80, so it is skipped.
			if (particle.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2
					&& Math.sqrt(Math.pow(怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_3 - particle.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, 2.0)
							+ Math.pow(但在与你相遇之后这里渐渐变得热闹了_2 - particle.但在与你相遇之后这里渐渐变得热闹了, 2.0)) < 80.0) {
				但在与你相遇之后这里渐渐变得热闹了.add(particle);
			}
		});
		// Joins every collected particle to every other, self included, so n near particles draw
		// n² lines.
		但在与你相遇之后这里渐渐变得热闹了.forEach(from -> 但在与你相遇之后这里渐渐变得热闹了.forEach(to -> pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawLine(
				(float) from.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, (float) from.但在与你相遇之后这里渐渐变得热闹了,
				(float) to.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, (float) to.但在与你相遇之后这里渐渐变得热闹了)));
		// Drawn after the particles so the bar sits on top; the clear then empties the scratch
		// list for the next frame.
		topBar.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧();
		但在与你相遇之后这里渐渐变得热闹了.clear();
	}

	/**
	 * One update step. It re-reads the message, prunes and spawns particles, scrolls the top-bar
	 * text, advances the runner tick, stores the mouse and advances the background cross-fade.
	 */
	public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(int mouseX, int mouseY) {
		if (backgrounds == null) {
			backgrounds = loadBackgrounds();
		}
		// Reloading the message here means each new top-bar item uses the current shared messages.
		怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.HypixelHelper.messages);
		怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2;
		// A particle survives only while it is still on screen and either the config key equals 1
		// or the queue is active; otherwise every particle is dropped on this step.
		怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.removeIf(particle -> {
			if (!particle.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2()
					&& (Configu7ba1u7406.getConfigKeyValue(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) == 1
							|| u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().isInQueue())) {
				return false;
			}
			if (神也是如此吧) {
				throw null;
			}
			return true;
		});
		怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.forEach(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f::怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧);
		// Finished texts are removed before the rest scroll, so an item leaves the list on the
		// first update after it has scrolled fully off.
		天空和大海都能装进去.removeIf(text -> text.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2());
		天空和大海都能装进去.forEach(u7eb3u897fu59b2u7eb3_2.u7eb3u897fu59b2u7eb3_3::怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧);
		// An empty list gets one new item, built from the stored message or the default string and
		// passed through the main instance's topBarLine.
		if (天空和大海都能装进去.size() == 0) {
			u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2 main = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance();
			String text;
			if (message == null) {
				text = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
				if (天空和大海都能装进去_3) {
					throw null;
				}
			} else {
				text = message;
			}
			天空和大海都能装进去.add(topBar.new u7eb3u897fu59b2u7eb3_3(main.topBarLine(text)));
		}
		// While not queued, a coin flip spawns a particle if fewer than 50 exist. The else branch
		// runs whenever no particle is spawned, so the tick always advances while queued but only
		// on non-spawning steps otherwise.
		if (!u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().isInQueue()
				&& u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random.nextBoolean()
				&& 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.size() < 50) {
			// Spawns at a random x from 0 to 1.5 × the screen width, at y = -10, with both speeds
			// from -6 to -1. With speed x of -3, x drops by 3 per step, so particles starting
			// right of the screen drift in; the off-screen test checks only the left and bottom
			// edges, so they are not removed first.
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.add(new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(
					u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random.nextInt((int) (怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.func_78326_a() * 1.5)),
					-10,
					-u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random.nextInt(6) - 1,
					-u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random.nextInt(6) - 1));
			if (天空和大海都能装进去_3) {
				throw null;
			}
		} else {
			// Example: from 49.8 the tick becomes 50.1, which is at least 50, so it resets to 0
			// rather than carrying the remainder.
			animationTick = (float) (animationTick + 0.3);
			if (animationTick >= 50.0F) {
				animationTick = 0.0F;
			}
		}
		// Stored for the next render; nothing in the update itself reads it.
		怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_3 = mouseX;
		但在与你相遇之后这里渐渐变得热闹了_2 = mouseY;
		// cross-fade between two background layers, switching to a random image from time to time
		if (Configu7ba1u7406.getConfigKeyValue(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) == 1) {
			// A switch needs at least two images, because the retry loop below must find an index
			// different from the current one.
			if (backgrounds.size() > 1 && switchTimer > 600 && fadeFinished) {
				switchTimer = 0;
				fadeFinished = false;
				boolean toggled = !frontLayerActive;
				if (toggled && 天空和大海都能装进去_3) {
					throw null;
				}
				frontLayerActive = toggled;
				int next;
				// Draws indices until one differs from the last shown; with two images this is the
				// other one.
				while ((next = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random
						.nextInt(backgrounds.size())) == currentBackground) {
					if (天空和大海都能装进去_3) {
						throw null;
					}
				}
				currentBackground = next;
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6c99u96d5u80ccu666f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f target;
				if (frontLayerActive) {
					target = 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_7;
					if (天空和大海都能装进去_3) {
						throw null;
					}
				} else {
					target = 但在与你相遇之后这里渐渐变得热闹了_3;
				}
				// The newly active layer gets the new image while its alpha is still 0 from the
				// last fade, so it appears gradually.
				target.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = backgrounds.get(next);
				if (天空和大海都能装进去_3) {
					throw null;
				}
			} else {
				// The timer also counts during a fade, so the 600-step wait overlaps with the
				// fade.
				switchTimer += 1;
			}
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6c99u96d5u80ccu666f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f fadingIn;
			if (frontLayerActive) {
				fadingIn = 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_7;
				if (天空和大海都能装进去_3) {
					throw null;
				}
			} else {
				fadingIn = 但在与你相遇之后这里渐渐变得热闹了_3;
			}
			// Each step raises the active layer by 5 and sets the other to the complement.
			// Example: 250 becomes 255 and the other becomes 0, so a full fade from 0 takes 51
			// steps.
			if (fadingIn.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 < 255) {
				fadingIn.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 += 5;
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6c99u96d5u80ccu666f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f fadingOut = frontLayerActive ? 但在与你相遇之后这里渐渐变得热闹了_3 : 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_7;
				// Keeping the two alphas summing to 255 holds the combined coverage constant
				// through the fade.
				fadingOut.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 = 255 - fadingIn.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧;
				if (天空和大海都能装进去_3) {
					throw null;
				}
			} else {
				// Reached on the step after alpha reaches 255, which also happens on the very
				// first update, because the front layer starts opaque.
				fadeFinished = true;
			}
		}
	}

	/**
	 * Runner sprite; each draw may also add a particle to the outer list, so particles are spawned
	 * during rendering as well.
	 */
	public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 {
		public static boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧;
		public static boolean 但在与你相遇之后这里渐渐变得热闹了;

		/**
		 * Draws a 20 × 40 body at (x, 0) and a 20 × 20 frame at (x, 29). The frame texture name is
		 * built from a prefix, a number and a suffix, where the number is (int)(tick % 3 + 1).
		 * Example: a tick of 4.5 gives 1.5 + 1 = 2.5, so frame 2.
		 */
		public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(int x) {
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawImage(new ResourceLocation(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),
					u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
					x, 0, 20.0F, 40.0F, 1.0F);
			// animation frame 1..3 chosen from the tick
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawImage(new ResourceLocation(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),
					u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
							+ (int) (u7eb3u897fu59b2u7eb3.this.animationTick % 3.0F + 1.0F)
							+ u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
					x, 29, 20.0F, 20.0F, 1.0F);
			// Two coin flips, so roughly one call in four adds a particle.
			if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random.nextBoolean()
					&& u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random.nextBoolean()) {
				// The particle starts at the runner's centre (x + 10, 30) with speed x from -10 to
				// 9 and speed y from -11 to -3. It is red 255, blue 0 with a random green, fully
				// opaque and not connectable, so it never joins the mouse lines.
				u7eb3u897fu59b2u7eb3.this.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.add(new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(x + 10, 30,
						u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random.nextInt(20) - 10,
						-u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random.nextInt(9) - 3,
						255,
						u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random.nextInt(256),
						0, 255, false));
			}
		}
	}

	/**
	 * Moving circle with position, speed, RGBA colour and a flag that lets it join the mouse
	 * lines.
	 */
	public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {
		protected int 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧;
		protected int 但在与你相遇之后这里渐渐变得热闹了;
		protected int 天空和大海都能装进去;
		protected int 还教会我了那么多新的知识;
		protected int 没去过的地方还有很多呢;
		protected int 神明只送给人类填饱肚子的知识;
		protected int 我叫纳西妲;
		protected int 你不用太在意我就让我一直观察你吧;
		protected boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2;
		public static boolean 但在与你相遇之后这里渐渐变得热闹了_2;
		public static boolean 天空和大海都能装进去_2;
		public static boolean 还教会我了那么多新的知识_2;
		public static boolean 没去过的地方还有很多呢_2;
		public static boolean 神明只送给人类填饱肚子的知识_2;

		/**
		 * Short form: white, fully opaque and connectable.
		 */
		public u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(int x, int y, int speedX, int speedY) {
			this(x, y, speedX, speedY, 255, 255, 255, 255, true);
		}

		/**
		 * The speed y must be negative, otherwise construction fails with an exception message
		 * that includes both speeds.
		 */
		public u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(int x, int y, int speedX, int speedY, int red, int green, int blue, int alpha,
				boolean connectable) {
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 = x;
			但在与你相遇之后这里渐渐变得热闹了 = y;
			// particles must move upwards
			if (speedY >= 0) {
				throw new NMSLException(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
						+ speedX
						+ u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
						+ speedY);
			}
			// Drawing subtracts the speed y from y, so -3 here makes y grow by 3 each step.
			天空和大海都能装进去 = speedX;
			还教会我了那么多新的知识 = speedY;
			没去过的地方还有很多呢 = red;
			神明只送给人类填饱肚子的知识 = green;
			我叫纳西妲 = blue;
			你不用太在意我就让我一直观察你吧 = alpha;
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = connectable;
		}

		public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧() {}

		/**
		 * Draws a full 0–360 arc at the current position with 2.0F as the size argument, then
		 * moves. The drawing therefore shows the position from before this step.
		 */
		public void 但在与你相遇之后这里渐渐变得热闹了() {
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawArc((float) 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧,
					(float) 但在与你相遇之后这里渐渐变得热闹了, 0, 360, 2.0F,
					new Color(没去过的地方还有很多呢, 神明只送给人类填饱肚子的知识, 我叫纳西妲, 你不用太在意我就让我一直观察你吧).getRGB());
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 += 天空和大海都能装进去;
			但在与你相遇之后这里渐渐变得热闹了 -= 还教会我了那么多新的知识;
		}

		// true once the particle has left the screen
		public boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2() {
			// Counts as gone when x is below 0 or y is below the screen height; neither a large x
			// nor a negative y removes it.
			if (怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 >= 0
					&& 但在与你相遇之后这里渐渐变得热闹了 <= u7eb3u897fu59b2u7eb3.this.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.func_78328_b()) {
				return false;
			}
			if (神明只送给人类填饱肚子的知识_2) {
				throw null;
			}
			return true;
		}
	}

	/**
	 * Top bar: a translucent strip, a slanted blue panel holding a six-digit clock with red colon
	 * dots, and the scrolling texts.
	 */
	public class u7eb3u897fu59b2u7eb3_2 {
		/**
		 * Digit positions in pairs: hours at x 2 and 12, minutes at 25 and 35, seconds at 48 and
		 * 58. Each digit is 8 pixels wide, which leaves gaps for the colons.
		 */
		protected u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(2, 2);
		protected u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 但在与你相遇之后这里渐渐变得热闹了 = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(12, 2);
		protected u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 天空和大海都能装进去 = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(25, 2);
		protected u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 还教会我了那么多新的知识 = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(35, 2);
		protected u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 没去过的地方还有很多呢 = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(48, 2);
		protected u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f 神明只送给人类填饱肚子的知识 = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(58, 2);
		List<u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f> 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = new ArrayList<>();
		public static boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_3;
		public static boolean 但在与你相遇之后这里渐渐变得热闹了_2;

		public u7eb3u897fu59b2u7eb3_2() {
			// The list order only sets the drawing order; each digit has its own fixed position,
			// so the order does not change the result.
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.add(怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧);
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.add(但在与你相遇之后这里渐渐变得热闹了);
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.add(还教会我了那么多新的知识);
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.add(天空和大海都能装进去);
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.add(没去过的地方还有很多呢);
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.add(神明只送给人类填饱肚子的知识);
		}

		public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧() {
			// Translucent black strip (alpha 125) across the whole scaled width, 22 pixels tall;
			// the texts are drawn right after it, so the blue panel covers their left end.
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(0.0F, 0.0F,
					u7eb3u897fu59b2u7eb3.this.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.func_78326_a(), 22.0F, 0, 0, 0, 125);
			u7eb3u897fu59b2u7eb3.this.天空和大海都能装进去.forEach(u7eb3u897fu59b2u7eb3_3::但在与你相遇之后这里渐渐变得热闹了);
			double left = 0.0;
			double right = 88.0;
			double top = 0.0;
			double bottom = 23.0;
			// The GL state is changed for the untextured quad and restored after it, with
			// texturing back on, so the later text and rectangle calls are unaffected.
			GL11.glPushMatrix();
			GL11.glEnable(GL11.GL_LINE_SMOOTH);
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			GL11.glEnable(GL11.GL_BLEND);
			// Blue (0, 25, 255) expressed as fractions: 25 / 255 ≈ 0.098.
			GL11.glColor4f(0.0F, 0.09803922F, 1.0F, 1.0F);
			drawn: {
				try {
					// The vertices (88,0), (0,0), (0,23), (65,23) give a panel whose right edge
					// slants inward at the bottom.
					GL11.glBegin(GL11.GL_QUADS);
					GL11.glVertex2d(right, top);
					GL11.glVertex2d(left, top);
					GL11.glVertex2d(left, bottom);
					GL11.glVertex2d(right - 23.0, bottom);
					GL11.glEnd();
				} catch (Exception e) {
					break drawn;
				}
				if (但在与你相遇之后这里渐渐变得热闹了_2) {
					throw null;
				}
			}
			// The white colour is reset so later drawing is not tinted blue.
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			GL11.glDisable(GL11.GL_LINE_SMOOTH);
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			GL11.glPopMatrix();
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			// Draws a line from the bar's bottom-left corner, passing the same blue components as
			// the panel.
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawLine(0.0F, 23.0F, 87.0F, 0.0F, 0.0F, 0.09803922F, 1.0F);
			// the colons of the clock
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(22.0F, 7.0F, 23.0F, 8.0F, 255, 25, 25, 255);
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(22.0F, 13.0F, 23.0F, 14.0F, 255, 25, 25, 255);
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(45.0F, 7.0F, 46.0F, 8.0F, 255, 25, 25, 255);
			pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(45.0F, 13.0F, 46.0F, 14.0F, 255, 25, 25, 255);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			// a leading zero of the hour is left blank
			int hourTens;
			// Example: 9:05:37 gives the digits -1, 9, 0, 5, 3, 7, and -1 maps to all segments
			// off.
			if (calendar.get(Calendar.HOUR_OF_DAY) / 10 == 0) {
				hourTens = -1;
				if (但在与你相遇之后这里渐渐变得热闹了_2) {
					throw null;
				}
			} else {
				hourTens = calendar.get(Calendar.HOUR_OF_DAY) / 10;
			}
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = hourTens;
			但在与你相遇之后这里渐渐变得热闹了.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = calendar.get(Calendar.HOUR_OF_DAY) % 10;
			天空和大海都能装进去.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = calendar.get(Calendar.MINUTE) / 10;
			还教会我了那么多新的知识.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = calendar.get(Calendar.MINUTE) % 10;
			没去过的地方还有很多呢.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = calendar.get(Calendar.SECOND) / 10;
			神明只送给人类填饱肚子的知识.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = calendar.get(Calendar.SECOND) % 10;
			// The digits are drawn after all six values are set, so one frame reads the time only
			// once.
			怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.forEach(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f::怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧);
		}

		/**
		 * One scrolling line of top-bar text, starting at the right edge and moving left.
		 */
		public class u7eb3u897fu59b2u7eb3_3 {
			private String text;
			/**
			 * Starts at the scaled width at the moment this item is created.
			 */
			public int 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = u7eb3u897fu59b2u7eb3.this.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2.func_78326_a();
			/**
			 * Centres the text on row 11 of the 22-pixel bar. Example: a font height of 9 gives 11
			 * - 4 = 7.
			 */
			public int 但在与你相遇之后这里渐渐变得热闹了 = 11
					- u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.field_78288_b / 2;
			public static boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_3;
			public static boolean 但在与你相遇之后这里渐渐变得热闹了_2;
			public static boolean 天空和大海都能装进去;
			public static boolean 还教会我了那么多新的知识;

			/**
			 * A null string falls back to a fixed string from the helper.
			 */
			public u7eb3u897fu59b2u7eb3_3(String string) {
				if (string == null) {
					text = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
					if (怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_3) {
						throw null;
					}
				} else {
					text = string;
				}
			}

			// scrolls the text to the left
			public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧() {
				// Moves left each update by the integer read from the config key; a value of 0
				// would keep it in place.
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 -= Configu7ba1u7406.getConfigKeyValue(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
			}

			/**
			 * Drawn in opaque white at the current scroll position.
			 */
			public void 但在与你相遇之后这里渐渐变得热闹了() {
				u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78276_b(text,
						怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2, 但在与你相遇之后这里渐渐变得热闹了, 0xFFFFFFFF);
			}

			// true once the text has scrolled out on the left
			public boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2() {
				// Done once the right end of the text, x plus the string width, is at or left of
				// 0.
				if (怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2
						+ u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78256_a(text) <= 0) {
					if (还教会我了那么多新的知识) {
						throw null;
					}
					return true;
				}
				return false;
			}
		}

		// one seven-segment digit of the clock
		public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {
			// lit segments per digit: top, upper left, upper right, middle, lower left, lower right, bottom
			Map<Integer, Integer[]> 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 = new HashMap<>();
			public int 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = 0;
			public int 但在与你相遇之后这里渐渐变得热闹了;
			public int 天空和大海都能装进去;
			public static boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_3;
			public static boolean 但在与你相遇之后这里渐渐变得热闹了_2;

			/**
			 * Builds the segment table for digits 0–9, plus -1 for a blank digit.
			 */
			public u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f(int x, int y) {
				但在与你相遇之后这里渐渐变得热闹了 = x;
				天空和大海都能装进去 = y;
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.put(0, new Integer[] { 1, 1, 1, 0, 1, 1, 1 });
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.put(1, new Integer[] { 0, 0, 1, 0, 0, 1, 0 });
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.put(2, new Integer[] { 1, 0, 1, 1, 1, 0, 1 });
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.put(3, new Integer[] { 1, 0, 1, 1, 0, 1, 1 });
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.put(4, new Integer[] { 0, 1, 1, 1, 0, 1, 0 });
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.put(5, new Integer[] { 1, 1, 0, 1, 0, 1, 1 });
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.put(6, new Integer[] { 1, 1, 0, 1, 1, 1, 1 });
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.put(7, new Integer[] { 1, 1, 1, 0, 0, 1, 0 });
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.put(8, new Integer[] { 1, 1, 1, 1, 1, 1, 1 });
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.put(9, new Integer[] { 1, 1, 1, 1, 0, 1, 1 });
				怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.put(-1, new Integer[] { 0, 0, 0, 0, 0, 0, 0 });
			}

			/**
			 * Draws all seven segments every time, lit ones in red (255, 25, 25) and unlit ones in
			 * dim grey (25, 25, 25), so the unused outline stays visible.
			 */
			public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧() {
				Integer[] segments = 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.get(怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2);
				// A value missing from the table shows as blank instead of failing on a null
				// array.
				if (segments == null) {
					segments = new Integer[] { 0, 0, 0, 0, 0, 0, 0 };
				}
				// The horizontal bars run from x+2 to x+7, and the vertical bars are 1 pixel wide
				// at x or x+7; the digit is 8 wide and 17 tall.
				float left = 但在与你相遇之后这里渐渐变得热闹了 + 2;
				float top = 天空和大海都能装进去;
				float right = 但在与你相遇之后这里渐渐变得热闹了 + 7;
				float bottom = 天空和大海都能装进去 + 1;
				int red;
				if (segments[0].intValue() == 1) {
					red = 255;
					if (但在与你相遇之后这里渐渐变得热闹了_2) {
						throw null;
					}
				} else {
					red = 25;
				}
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(left, top, right, bottom, red, 25, 25, 255);
				// The upper verticals span rows 2–7 and the lower ones rows 9–14, leaving room for
				// the middle bar at row 7 and the bottom bar at row 16.
				left = 但在与你相遇之后这里渐渐变得热闹了;
				top = 天空和大海都能装进去 + 2;
				right = 但在与你相遇之后这里渐渐变得热闹了 + 1;
				bottom = 天空和大海都能装进去 + 7;
				if (segments[1].intValue() == 1) {
					red = 255;
					if (但在与你相遇之后这里渐渐变得热闹了_2) {
						throw null;
					}
				} else {
					red = 25;
				}
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(left, top, right, bottom, red, 25, 25, 255);
				left = 但在与你相遇之后这里渐渐变得热闹了 + 7;
				top = 天空和大海都能装进去 + 2;
				right = 但在与你相遇之后这里渐渐变得热闹了 + 8;
				bottom = 天空和大海都能装进去 + 7;
				if (segments[2].intValue() == 1) {
					red = 255;
					if (但在与你相遇之后这里渐渐变得热闹了_2) {
						throw null;
					}
				} else {
					red = 25;
				}
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(left, top, right, bottom, red, 25, 25, 255);
				left = 但在与你相遇之后这里渐渐变得热闹了 + 2;
				top = 天空和大海都能装进去 + 7;
				right = 但在与你相遇之后这里渐渐变得热闹了 + 7;
				bottom = 天空和大海都能装进去 + 8;
				if (segments[3].intValue() == 1) {
					red = 255;
					if (但在与你相遇之后这里渐渐变得热闹了_2) {
						throw null;
					}
				} else {
					red = 25;
				}
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(left, top, right, bottom, red, 25, 25, 255);
				left = 但在与你相遇之后这里渐渐变得热闹了;
				top = 天空和大海都能装进去 + 9;
				right = 但在与你相遇之后这里渐渐变得热闹了 + 1;
				bottom = 天空和大海都能装进去 + 14;
				if (segments[4].intValue() == 1) {
					red = 255;
					if (但在与你相遇之后这里渐渐变得热闹了_2) {
						throw null;
					}
				} else {
					red = 25;
				}
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(left, top, right, bottom, red, 25, 25, 255);
				left = 但在与你相遇之后这里渐渐变得热闹了 + 7;
				top = 天空和大海都能装进去 + 9;
				right = 但在与你相遇之后这里渐渐变得热闹了 + 8;
				bottom = 天空和大海都能装进去 + 14;
				if (segments[5].intValue() == 1) {
					red = 255;
					if (但在与你相遇之后这里渐渐变得热闹了_2) {
						throw null;
					}
				} else {
					red = 25;
				}
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(left, top, right, bottom, red, 25, 25, 255);
				left = 但在与你相遇之后这里渐渐变得热闹了 + 2;
				top = 天空和大海都能装进去 + 16;
				right = 但在与你相遇之后这里渐渐变得热闹了 + 7;
				bottom = 天空和大海都能装进去 + 17;
				if (segments[6].intValue() == 1) {
					red = 255;
					if (但在与你相遇之后这里渐渐变得热闹了_2) {
						throw null;
					}
				} else {
					red = 25;
				}
				pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(left, top, right, bottom, red, 25, 25, 255);
			}
		}
	}

	/**
	 * Stores the text used when the next top-bar item is created; an item already in the list
	 * keeps its own text.
	 */
	public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(String text) {
		message = text;
	}

	public String 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2() {
		return message;
	}

	/**
	 * Starts from a fixed helper string, appends each line followed by a separator string, then
	 * trims the result. An empty array leaves only the trimmed starting string.
	 */
	public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(String[] lines) {
		String joined = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
		for (String line : lines) {
			joined = joined + line
					+ u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
			if (神明只送给人类填饱肚子的知识) {
				throw null;
			}
		}
		怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(joined.trim());
	}

	/**
	 * Same joining as the array form, for a list.
	 */
	public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(List<String> lines) {
		String joined = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
		for (String line : lines) {
			joined = joined + line
					+ u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
			if (我叫纳西妲) {
				throw null;
			}
		}
		怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(joined.trim());
	}

	// loads numbered background textures until one is missing
	private List<ResourceLocation> loadBackgrounds() {
		// Tries numbered texture names starting at 1 and stops at the first one that resolves to
		// the missing texture. If image 1 is missing, the list is empty.
		List<ResourceLocation> locations = new ArrayList<>();
		int index = 1;
		ResourceLocation location = new ResourceLocation(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),
				u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
						+ index
						+ u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
		// Binding the location makes the texture manager load it, so the lookup below can tell
		// whether loading worked.
		u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.func_110434_K().func_110577_a(location);
		// A texture that failed to load is reported as the shared missing texture, so comparing
		// with it ends the scan.
		while (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.func_110434_K()
				.func_110581_b(location) != TextureUtil.field_111001_a) {
			locations.add(location);
			index++;
			location = new ResourceLocation(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),
					u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
							+ index
							+ u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
			u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.func_110434_K().func_110577_a(location);
			if (你不用太在意我就让我一直观察你吧) {
				throw null;
			}
		}
		// Logs how many backgrounds were found.
		u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().logger
				.info(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
						+ locations.size()
						+ u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
		return locations;
	}
}
