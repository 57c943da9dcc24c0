package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import net.minecraft.block.Block;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.projectile.EntityFishHook;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3;

public class AutoFishEventHandler extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {

	private boolean pauseFishing = false;

	private long lastBiteTime = 0;

	private boolean hookInWater = false;
	private boolean hookInLava = false;

	private long lastTickTime = 0;

	@Override
	public boolean isEnabled() {
		return Configu7ba1u7406.getAutoFish() == 1;
	}

	@SubscribeEvent
	public void onPlaySound(PlaySoundEvent event) {
		try {
			if (
					!u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().tracker.isOutOfGame() &&
					Configu7ba1u7406.getAutoFish() == 1 &&
					System.currentTimeMillis() - lastBiteTime > 1900
			) {
				if (
						u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(event.sound.func_147650_b().func_110623_a())
						|| u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(event.sound.func_147650_b().func_110623_a())
				) hookInWater = true;
				if (
						u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(event.sound.func_147650_b().func_110623_a())
				) hookInLava = true;
			}
		} catch(Throwable e) {
			if (Configu7ba1u7406.getPrintErrorMessageOnNTF() == 1) u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.showFailure(e);
		}
	}

	@SubscribeEvent
	public void onEnteringChunk(EntityEvent.EnteringChunk chunk) {
		if (
				chunk.entity instanceof EntityFishHook
				&& ((EntityFishHook) chunk.entity).field_146042_b.equals(mc.field_71439_g)
		) {
			lastBiteTime = System.currentTimeMillis();
			hookInWater = false;
			hookInLava = false;
		}
	}

	/**负责自动钓鱼的线程*/
	@Override
	public void run() {

		while(true) {

			// 一直休眠，直到 onClientTick 检测到鱼上钩后中断本线程
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				// 被唤醒，继续执行自动钓鱼
			}
			// 执行自动钓鱼，添加异常处理确保线程不会被意外终止
			try {
				update();
			} catch (Exception e) {
				// 记录异常但继续循环
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void update() {
		pauseFishing = false;
		if (
			Configu7ba1u7406.getAutoFish() == 1 &&
			!u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().tracker.isOutOfGame()
		) {
			// 1/5 的几率按下跳跃键
			if (

					u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random.nextInt(

							5

					) == 0

			) KeyBinding.func_74510_a(mc.field_71474_y.field_74314_A.func_151463_i(), true);
			try {
				u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().useItem();
				u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.show(
						

								u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),

						

								u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.还教会我了那么多新的知识,

						

								2000,

						

								true

				);
				// 随机等待 100 到 349 毫秒
				Thread.sleep(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().random.nextInt(

						

								250

				) + 100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (
					mc.field_71439_g != null &&
					mc.field_71439_g.func_70694_bm() != null &&
					mc.field_71439_g.func_70694_bm().func_77973_b().equals(Items.field_151112_aM) &&
							!u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().tracker.isOutOfGame() &&
					Configu7ba1u7406.getAutoFish() == 1
			) {
				u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().useItem();
				u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.show(

						

								u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), 

						

								u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧,

						

								2000

				);
				// 跳跃键恢复为键盘上的实际状态
				KeyBinding.func_74510_a(mc.field_71474_y.field_74314_A.func_151463_i(), GameSettings.func_100015_a(mc.field_71474_y.field_74314_A));
			} else {
				u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.show(

						

								u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), 

						

								u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.天空和大海都能装进去, 

						

								4500,

						

								true

				);
				KeyBinding.func_74510_a(mc.field_71474_y.field_74314_A.func_151463_i(), false);
			}
		}

	}

	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		// 检测鱼是否上钩
		if (
				mc.field_71439_g != null && mc.field_71439_g.func_70694_bm() != null
		) {
			Block block = Blocks.field_150355_j;
			if (mc.field_71439_g.field_71104_cf != null) block = mc.field_71441_e.func_180495_p(mc.field_71439_g.field_71104_cf.func_180425_c().func_177984_a()).func_177230_c();
			if (mc.field_71439_g.func_70694_bm().func_77973_b().equals(Items.field_151112_aM) &&
					mc.field_71439_g.field_71104_cf != null &&
					(

					(!block.equals(Blocks.field_150355_j) && mc.field_71439_g.field_71104_cf.func_70090_H() && (hookInWater || mc.field_71439_g.field_71104_cf.field_70163_u % 1 < 0.84))
							||
					(!block.equals(Blocks.field_150353_l) && mc.field_71439_g.field_71104_cf.func_180799_ab() && hookInLava && mc.field_71439_g.field_71104_cf.field_70163_u % 1 < 0.84)

			) && !pauseFishing && System.currentTimeMillis() - lastBiteTime > 1900) {
				// 保证检测到鱼钩进入水或岩浆后，鱼上钩前不会进行二次检测
				pauseFishing = true;
				hookInWater = false;
				hookInLava = false;
				lastBiteTime = System.currentTimeMillis();
				// 如果鱼已经上钩，通知线程
				interrupt();
			}
		}
		// 声音标记保持超过 500 毫秒后清除
		if (hookInWater || hookInLava) {
			if (System.currentTimeMillis() - lastTickTime > 500) {
				hookInWater = false;
				hookInLava = false;
			}
		} else {
			lastTickTime = System.currentTimeMillis();
		}
	}

	/**
	 * 鱼钩是否进入岩浆
	 */
	public boolean isInLava() {
		return hookInLava;
	}

	@Override
	public String getFeatureName() {
		return 

		

				u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2

				.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
	}
}
