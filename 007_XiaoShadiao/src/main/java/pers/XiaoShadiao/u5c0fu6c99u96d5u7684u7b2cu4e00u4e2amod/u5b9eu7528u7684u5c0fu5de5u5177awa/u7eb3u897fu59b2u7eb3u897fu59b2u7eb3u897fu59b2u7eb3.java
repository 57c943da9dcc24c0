package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** A boss bar: the entity's name and health, with the trailing damage part the bar shows. */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 {
    /** The bars by entity. */
    public static final Map<EntityLivingBase, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3> bars = new ConcurrentHashMap<>();

    /** Ticks the bar stays without an update. */
    public int ticksLeft;
    /** The trailing part (0..1). */
    public float trailing;
    /** The health part (0..1). */
    public float healthPart;
    public String name;
    public float health;

    /** Brings the entity's bar up to date, adding it when it has none. */
    public static void update(EntityLivingBase entity, boolean vanillaBoss) {
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 bar = bars.computeIfAbsent(entity, e -> new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3());
        bar.name = entity.func_70005_c_();
        bar.health = entity.func_110143_aJ();
        bar.healthPart = entity.func_110138_aP() <= 0 ? 0 : Math.max(0, Math.min(1, entity.func_110143_aJ() / entity.func_110138_aP()));
        bar.ticksLeft = vanillaBoss ? 100 : Math.max(bar.ticksLeft, 100);
    }

    /** A boss that enters the world gets its bar. */
    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        if (event.entity instanceof EntityWither || event.entity instanceof EntityDragon) {
            update((EntityLivingBase) event.entity, true);
        }
    }
}
