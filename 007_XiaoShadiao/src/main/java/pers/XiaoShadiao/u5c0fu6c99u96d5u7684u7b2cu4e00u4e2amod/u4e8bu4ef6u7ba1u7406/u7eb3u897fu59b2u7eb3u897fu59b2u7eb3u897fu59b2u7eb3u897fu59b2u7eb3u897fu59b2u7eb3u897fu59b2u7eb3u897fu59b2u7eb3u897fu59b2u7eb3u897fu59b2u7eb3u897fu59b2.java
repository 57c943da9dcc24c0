package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.util.AxisAlignedBB;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;

/**
 * Hides players listed in the tracker's teammates set while the tracker reports being in game and
 * its state equals 神明只送给人类填饱肚子的知识. On each client tick, when the config value is also 1, every
 * other player within range 15 whose func_70005_c_ is in that set gets its bounding box replaced
 * with a shared zero-size box. A render handler separately cancels drawing of the same players
 * under the same tracker conditions.
 */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2 extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {
    /**
     * One zero-size box at the origin is shared by every collapsed player. Nothing in this class
     * restores the original box.
     */
    private final AxisAlignedBB emptyBoundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    public static boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_27,但在与你相遇之后这里渐渐变得热闹了,神也是如此吧,是在什么样的情况下才需要靠神之眼观察这个世界呢,很快这片大地就会充满生机,变聪明啦;
	@Override
	public boolean isEnabled() {
		if (Configu7ba1u7406.getBWHideTeammates() == 1) {
			if (但在与你相遇之后这里渐渐变得热闹了) {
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

	@SubscribeEvent
	public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(TickEvent.ClientTickEvent event) {
		// Any one failing condition skips the whole tick. Because the config value is read again
		// here, setting it to anything but 1 stops further collapsing on the next tick.
		if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance()
				.tracker.getGameState() != u7eb3u897fu59b2u7eb3.神明只送给人类填饱肚子的知识
				|| Configu7ba1u7406.getBWHideTeammates() != 1
				|| !u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance()
				.tracker.isInGame()) {
			return;
		}
		// Collapse teammates' bounding boxes so they cannot be hit
		for (final EntityOtherPlayerMP mp : u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance()
				.getEntitiesInRange(15, EntityOtherPlayerMP.class)) {
			// A player is collapsed only when its func_70005_c_ appears in teammates. Players
			// missing from that set keep their boxes.
			if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance()
					.tracker.teammates.contains(mp.func_70005_c_())) {
				mp.func_174826_a(emptyBoundingBox);
			}
			if (神也是如此吧) {
				throw null;
			}
		}
	}

	@SubscribeEvent
	public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(RenderPlayerEvent.Pre pre) {
		if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance()
				.tracker.isInGame()
				&& u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance()
						.tracker.getGameState() == u7eb3u897fu59b2u7eb3.神明只送给人类填饱肚子的知识
				&& u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance()
				.tracker.teammates.contains(pre.entity.func_70005_c_())) {
			// Cancelling Pre skips drawing this player for the current frame only. The check is
			// repeated every frame, so a player removed from teammates is drawn again on the next
			// frame.
			pre.setCanceled(true);
		}
	}
}
