/*
 * Draws a custom boss health overlay in place of the vanilla one whenever the config boss-bar
 * option is 1. On each pre-render event for the BOSSHEALTH element, it cancels the vanilla element
 * and walks a shared static map from tracked entities to bar state. Expired or vanished entries
 * are pruned as it goes. Each kept entry has its tick counter counted down and its trailing
 * fraction eased toward its health fraction, and at most the configured number of entries are
 * drawn as stacked rows. A tracker is marked 1 before the work and marked 2 and flushed
 * afterwards, on the normal path and after a caught error alike.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import java.util.Iterator;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;

/**
 * Overrides the base class's enable check, update hook and feature name; the rendering itself
 * happens in the event subscriber below.
 */
public class BossBarOverlayHandler
   extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f
{
  public static boolean active;
  public static boolean configGuard;
  public static boolean renderGuard;
  public static boolean observeGuard;
  public static boolean spareGuard;

  @Override
  public boolean isEnabled()
  {
    // Enabled only when the config value is exactly 1; any other value turns the feature off.
    if (Configu7ba1u7406.getBossBar() == 1) {
      if (configGuard) {
        throw null;
      }
      return true;
    }
    return false;
  }
  

  @SubscribeEvent
  public void onRenderOverlay(RenderGameOverlayEvent.Pre paramPre)
  {
    // The tracker is labelled and marked 1 before any drawing, and each exit path below marks it 2
    // and flushes it.
    pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2 tracker = new pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2();
    tracker.label(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    
    tracker.mark(Integer.valueOf(1));
    try
    {
      // Every other overlay element passes through untouched, and the config check is repeated
      // here so that turning the option off restores vanilla rendering.
      if ((paramPre.type == RenderGameOverlayEvent.ElementType.BOSSHEALTH) && (Configu7ba1u7406.getBossBar() == 1))
      {
        // Cancelling stops the vanilla boss bar from drawing under the custom rows.
        paramPre.setCanceled(true);
        int i = 0;
        // The bars map is static and shared, so entries are added elsewhere and are only aged and
        // removed here.
        Iterator iterator = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.bars.entrySet().iterator();
        while (iterator.hasNext())
        {
          // The map's iteration order decides which row each kept entry lands in.
          Map.Entry local2 = (Map.Entry)iterator.next();
          // keep bars of living, loaded vanilla bosses and of every other tracked entity
          if ((((pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3)local2.getValue()).ticksLeft > 0) && ((!((EntityLivingBase)local2.getKey()).field_70128_L && mc.field_71441_e.field_72996_f.contains(local2.getKey())) || (!(local2.getKey() instanceof EntityWither) && !(local2.getKey() instanceof EntityDragon))))
          {
            EntityLivingBase key = (EntityLivingBase)local2.getKey();
            boolean vanillaBoss = (local2.getKey() instanceof EntityWither) || (local2.getKey() instanceof EntityDragon);
            if (vanillaBoss && renderGuard) {
              throw null;
            }
            // The update call receives the entity and the vanilla-boss flag before this entry's
            // bar state is read.
            pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.update(key, vanillaBoss);
            pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 bossInfo = (pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3)local2.getValue();
            
            int screenWidth = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk
              .u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.getScaledWidth();
            int m = 182;
            // The bar is 182 pixels wide and centred: with a scaled width of 480, k = 240 - 91 =
            // 149, so the bar spans 149 to 331.
            int k = screenWidth / 2 - m / 2;
            // The counter drops once per rendered frame, and the entry is removed on the first
            // frame that finds it at zero or below.
            bossInfo.ticksLeft -= 1;
            // The trailing fraction falls by 0.0018 per frame and then is clamped to at least 0
            // and at least healthPart; falling from 1.0 to 0.5 takes about 278 frames.
            if (bossInfo.trailing > bossInfo.healthPart) {
              bossInfo.trailing -= 0.0018D;
            }
            if (bossInfo.trailing < 0.0F) {
              bossInfo.trailing = 0.0F;
            }
            if (bossInfo.trailing < bossInfo.healthPart) {
              bossInfo.trailing = bossInfo.healthPart;
            }
            // Rows are font height plus 8 apart; with a font height of 9, the third row (i = 2)
            // starts at f = 34.
            float f = i * (mc.field_71466_p.field_78288_b + 8);
            // Entries past the display limit are not drawn, but they still age, ease and take up a
            // row index.
            if (i < Configu7ba1u7406.getBossBarDisplayLimit())
            {
              String name = bossInfo.name;
              
              String str = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
              // The health suffix is added only when the option is 1, the name lacks the given
              // substring and the entity is not invisible (func_82150_aj).
              if (Configu7ba1u7406.getBossBarShowHealth() == 1) {
                if ((!name.contains(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""))) && 
                  (!((EntityLivingBase)local2.getKey()).func_82150_aj()))
                {
                  str = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")
                    + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().formatHealth(bossInfo.health)
                    + pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
                }
              }
              // Only the name's width is used to centre the text, so the health suffix extends to
              // the right of centre.
              mc.field_71466_p.func_175063_a(name + str, screenWidth / 2 - mc.field_71466_p.func_78256_a(name) / 2, f + 2.0F, 0xFFFFFF);
              
              // background and border
              pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(k, f + 12.0F, k + m, f + 14.0F, 71, 50, 71, 255);
              
              // The inner band is half a pixel taller inset and half a pixel wider on each side
              // than the rectangle above.
              pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(k - 0.5F, f + 12.5F, k + m + 0.5F, f + 13.5F, 91, 50, 71, 255);
              
              // trailing damage bar
              pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(k, f + 12.0F, k + m * bossInfo.trailing, f + 14.0F, 207, 202, 17, 255);
              
              // The inner band reaches half a pixel left only when the fraction is nonzero and
              // half a pixel right only when it is exactly 1. For example, a trailing value of 1.0
              // at k = 149 gives 148.5 to 331.5, matching the border.
              float damageStart;
              if (bossInfo.trailing != 0.0F) {
                damageStart = 0.5F;
                if (renderGuard) {
                  throw null;
                }
              } else {
                damageStart = 0.0F;
              }
              float damageEnd;
              if (bossInfo.trailing == 1.0F) {
                damageEnd = 0.5F;
                if (renderGuard) {
                  throw null;
                }
              } else {
                damageEnd = 0.0F;
              }
              pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(k - damageStart, f + 12.5F, k + m * bossInfo.trailing + damageEnd, f + 13.5F, 207, 202, 17, 255);
              
              // current health bar
              pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(k, f + 12.0F, k + m * bossInfo.healthPart, f + 14.0F, 239, 42, 37, 255);
              
              // The red health bar is drawn over the yellow one, so yellow shows only between
              // healthPart and trailing; the half-pixel rule matches the trailing bar.
              float healthStart;
              if (bossInfo.healthPart != 0.0F) {
                healthStart = 0.5F;
                if (renderGuard) {
                  throw null;
                }
              } else {
                healthStart = 0.0F;
              }
              float healthEnd;
              if (bossInfo.healthPart == 1.0F) {
                healthEnd = 0.5F;
                if (renderGuard) {
                  throw null;
                }
              } else {
                healthEnd = 0.0F;
              }
              pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(k - healthStart, f + 12.5F, k + m * bossInfo.healthPart + healthEnd, f + 13.5F, 239, 42, 37, 255);
            }
            // The row index counts every kept entry, drawn or not.
            i++;
            if (renderGuard) {
              throw null;
            }
          }
          else
          {
            // Removing through the iterator avoids a ConcurrentModificationException while the map
            // is being walked.
            iterator.remove();
            if (renderGuard) {
              throw null;
            }
          }
        }
      }
    }
    catch (Throwable localThrowable)
    {
      // Any throwable stops processing for this frame and is reported only when the error-message
      // option is 1.
      if (Configu7ba1u7406.getPrintErrorMessageOnNTF() == 1) {
        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.showFailure(localThrowable);
      }
      tracker.mark(Integer.valueOf(2));
      tracker.flush();
      
      // Returning here keeps the tracker from being marked and flushed a second time below.
      return;
    }
    if (renderGuard) {
      throw null;
    }
    tracker.mark(Integer.valueOf(2));
    tracker.flush();
  }

  /**
   * The overlay keeps no per-tick work; all of its state changes during rendering.
   */
  @Override
  protected void update() {}
  
  @Override
  public String getFeatureName()
  {
    // The name comes from the same string helper that builds the labels above.
    return pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
  }
}
