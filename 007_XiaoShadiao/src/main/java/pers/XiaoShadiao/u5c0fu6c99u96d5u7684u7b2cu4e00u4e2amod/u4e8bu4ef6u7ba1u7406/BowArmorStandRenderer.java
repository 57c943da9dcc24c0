/*
 * Draws a pulsing box and a distance label at each bow carried by an armor stand that passes
 * func_82150_aj, after the world has rendered. Stands are recorded as they join the world, pruned
 * at the start of each render once field_70128_L is set, and cleared when a world unloads. The
 * shortest distance from any counted other player shifts the box colour from red when close to
 * green when far, while a shared pulse value fades its alpha.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;

public class BowArmorStandRenderer
extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {
    /**
     * Holds every armor stand seen joining, bow or not; the render pass does all the filtering.
     */
    private List<EntityArmorStand> armorStands;

    public BowArmorStandRenderer() {
        this.armorStands = new ArrayList<EntityArmorStand>();
    }

    @Override
    public boolean isEnabled() {
        return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().tracker.isInGame() && Configu7ba1u7406.getMMShowBowLocation() == (0x2F2935A2 ^ 0x2F2935A3);
    }

    /**
     * Left empty because the event handlers keep the list current, so nothing has to be polled.
     */
    @Override
    protected void update() {
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent e) {
        int minAlpha = 150;
        int fadeStep = 5;
        Iterator<EntityArmorStand> iterator = this.armorStands.iterator();
        while (iterator.hasNext()) {
            // Removing through the iterator avoids a ConcurrentModificationException and stops
            // flagged stands from being drawn.
            if (!iterator.next().field_70128_L) continue;
            iterator.remove();
        }
        // Pulses the box alpha between minAlpha and 255
        if (this.pulseRising && (this.pulse += fadeStep) >= 255) {
            this.pulseRising = false;
        } else if (!this.pulseRising && (this.pulse -= fadeStep) <= minAlpha) {
            this.pulseRising = true;
        }
        for (EntityArmorStand armorStand : this.armorStands) {
            if (!armorStand.func_82150_aj()) continue;
            ItemStack[] armorItemStacks = armorStand.func_70035_c();
            for (ItemStack itemStack : armorItemStacks) {
                // Each bow stack in the array gets its own label and box, so a stand holding two
                // bows is drawn twice.
                if (itemStack == null || !(itemStack.func_77973_b() instanceof ItemBow)) continue;
                // 1000 remains when no player qualifies, which gives r 0 and g 1, a fully green
                // box.
                int distance = 1000;
                for (Entity entity : mc.field_71441_e.field_73010_i) {
                    // Only EntityOtherPlayerMP entries whose name resolves to non-null through
                    // func_175104_a count.
                    if (!(entity instanceof EntityOtherPlayerMP) || mc.func_147114_u().func_175104_a(((EntityOtherPlayerMP)entity).func_70005_c_()) == null) continue;
                    // Math.min widens to float and the casts truncate, so a distance of 7.9
                    // becomes 7.
                    distance = (short)(int)Math.min(distance, entity.func_70032_d(armorStand));
                }
                AxisAlignedBB baseBI = armorStand.func_174813_aQ();
                // The label holds the distance between two helper strings and sits two units above
                // the stand's func_180425_c position.
                pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + distance + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), armorStand.func_180425_c().func_177982_a(0, 2, 0), e.partialTicks);
                // Each corner is offset by mc.func_175598_ae()'s field_78730_l, field_78731_m and
                // field_78728_n, then widened by 0.5 on each horizontal side and raised 2.0 at the
                // top.
                AxisAlignedBB box = new AxisAlignedBB(baseBI.field_72340_a - mc.func_175598_ae().field_78730_l - 0.5, baseBI.field_72338_b - mc.func_175598_ae().field_78731_m, baseBI.field_72339_c - mc.func_175598_ae().field_78728_n - 0.5, baseBI.field_72336_d - mc.func_175598_ae().field_78730_l + 0.5, baseBI.field_72337_e - mc.func_175598_ae().field_78731_m + 2.0, baseBI.field_72334_f - mc.func_175598_ae().field_78728_n + 0.5);
                // Distance 4 gives r = min(2 + 0.3, 1) = 1 and g = 0.5 - 0.3 = 0.2, while distance
                // 20 gives r = 0.1 and g = 1. Distance 0 produces float Infinity rather than an
                // exception, which clamps r to 1.
                float redScale = 8.0f / (float)distance;
                float redOffset = distance > 15 ? 0.3f : -0.3f;
                float r = Math.min(255.0f * Math.max(redScale - redOffset, 0.0f), 255.0f) / 255.0f;
                float greenScale = (float)distance / 8.0f;
                float greenOffset = distance < 15 ? 0.3f : -0.3f;
                float g = Math.min(255.0f * Math.max(greenScale - greenOffset, 0.0f), 255.0f) / 255.0f;
                float blue = 0.0f;
                // Math.max keeps alpha at or above 150/255 even if pulse has fallen below
                // minAlpha.
                float alpha = (float)Math.max(this.pulse, minAlpha) / 255.0f;
                pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawBox(box, r, g, blue, alpha, true);
            }
        }
    }

    @SubscribeEvent(priority=EventPriority.LOWEST)
    public void onEntityJoin(EntityJoinWorldEvent e) throws Exception {
        // Entities that are not armor stands fail the cast and are skipped
        try {
            this.armorStands.add((EntityArmorStand)e.entity);
        }
        catch (ClassCastException e2) {
            return;
        }
    }

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload unload) {
        // Starting a fresh list drops every stand from the unloaded world without waiting for
        // field_70128_L pruning.
        this.armorStands = new ArrayList<EntityArmorStand>();
    }

    @Override
    public String getFeatureName() {
        return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
    }
}
