/*
 * Gathers nearby armor stands in a polling loop and, on each client tick, sets the box of each one
 * that passes func_82150_aj to zeroBox while the held item is a tool, hoe, fishing rod, sword,
 * shears or bow. run() sleeps a second and then calls update(), which swaps in a fresh list from
 * getEntitiesInRange. onClientTick only reads whichever list the field holds at that moment. The
 * armorStands reference is the only state the two paths share, and a
 * ConcurrentModificationException during the tick loop is printed and that tick is abandoned.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.util.AxisAlignedBB;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;

public class ArmorStandHitboxHider
extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {
    /**
     * One zero-size box at the origin, final and shared, so every collapsed stand is given the
     * same instance.
     */
    private final AxisAlignedBB zeroBox = new AxisAlignedBB(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
    /**
     * Starts empty so that ticks before the first update() touch nothing; update() replaces the
     * whole list rather than editing it.
     */
    private List<EntityArmorStand> armorStands = new ArrayList<EntityArmorStand>();

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        // Without mc.field_71441_e there is nothing to act on, so the tick returns before any
        // other check.
        if (mc.field_71441_e == null) {
            return;
        }
        try {
            // Every condition must hold: game state not STATE_IDLE, the config value matching the
            // constant, and a held stack whose item is one of the six listed types. The null
            // checks come first, so func_77973_b() is never called on a missing stack.
            if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().tracker.getGameState() != u7eb3u897fu59b2u7eb3.STATE_IDLE && Configu7ba1u7406.getRemoveInvAmStHitbox() == (0xED679A76 ^ 0xED679A77) && mc.field_71439_g != null && mc.field_71439_g.func_70694_bm() != null && (mc.field_71439_g.func_70694_bm().func_77973_b() instanceof ItemTool || mc.field_71439_g.func_70694_bm().func_77973_b() instanceof ItemHoe || mc.field_71439_g.func_70694_bm().func_77973_b() instanceof ItemFishingRod || mc.field_71439_g.func_70694_bm().func_77973_b() instanceof ItemSword || mc.field_71439_g.func_70694_bm().func_77973_b() instanceof ItemShears || mc.field_71439_g.func_70694_bm().func_77973_b() instanceof ItemBow)) {
                for (EntityArmorStand armorStand : this.armorStands) {
                    if (!armorStand.func_82150_aj()) continue;
                    // Reapplied on every qualifying tick to every stand still in the current list.
                    armorStand.func_174826_a(this.zeroBox);
                }
            }
        }
        catch (ConcurrentModificationException e2) {
            // The remaining stands are left until the next tick.
            e2.printStackTrace();
        }
    }

    @Override
    public boolean isEnabled() {
        return Configu7ba1u7406.getRemoveInvAmStHitbox() == 1;
    }

    @Override
    protected void update() {
        if (this.canRun()) {
            // The new list replaces the old one in a single assignment, so a tick iterating the
            // previous list keeps its own reference.
            this.armorStands = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().getEntitiesInRange(15, EntityArmorStand.class);
        }
    }

    @Override
    public void run() {
        // Refreshes the tracked armor stands once per second
        while (true) {
            try {
                // Sleeping before the check puts the first refresh one second after run() starts;
                // any exception, InterruptedException included, is printed and the loop continues.
                Thread.sleep(1000L);
                if (!this.canRun()) continue;
                this.update();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getFeatureName() {
        return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
    }
}
