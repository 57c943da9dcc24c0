/*
 * Runs at the head of BossStatus.setBossStatus and decides whether the vanilla boss bar update
 * happens. It can hide a wither's bar at one timer value, write its own fraction and coloured
 * name-plus-amount title for tracked bosses on dungeon floors containing "7", or hide dragon bars.
 * Cancelling skips the original body, so the fields written here are what the bar shows.
 */
package app.CalleVan.mixins;

import app.config.options.Settings;
import app.state.CalleVan;
import app.state.app.BossNames;
import app.text.Numbers;
import app.util.app.TextMatcher;

import net.minecraft.entity.boss.BossStatus;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.boss.IBossDisplayData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BossStatus.class)
public abstract class AlroTia {
    @Inject(method = "setBossStatus", at = @At("HEAD"), cancellable = true)
    private static void setBossStatus(IBossDisplayData bossInfoIn, boolean p_setBossStatus_1_, CallbackInfo ci) {
        if (Settings.hideSpawningWither) {
            if (bossInfoIn instanceof EntityWither) {
                EntityWither entityWither = (EntityWither)bossInfoIn;
                // Skip the bar while the wither's invulnerability timer reads 800
                if (entityWither.func_82212_n() == 800) {
                    ci.cancel();
                }
            }
        }
        // Cancelling above does not return, so the dungeon checks below still run for that same
        // wither.
        if (Settings.showBossHealth || Settings.hideDragonBossBar) {
            if (!CalleVan.inDungeon) {
                return;
            }
            // These returns guard only the rest of this method; elsewhere the vanilla update runs
            // unless the wither check cancelled it.
            if (!CalleVan.dungeonFloor.contains("7")) {
                return;
            }
            String s = bossInfoIn.func_145748_c_().func_150254_d();
            if (Settings.showBossHealth) {
                boolean isTrackedBoss = TextMatcher.matches(s, BossNames.TRACKED_BOSS);

                if (isTrackedBoss) {
                    // Set directly because the cancel below stops the original method from writing
                    // these fields.
                    BossStatus.field_82828_a = bossInfoIn.func_110143_aJ() / bossInfoIn.func_110138_aP();
                    BossStatus.field_82826_b = 100;
                    BossStatus.field_82825_d = p_setBossStatus_1_;

                    // Scale the health fraction to an absolute value before formatting
                    float f = BossStatus.field_82828_a * (CalleVan.dungeonFloor.contains("M") ? 8E08F : 300000.0F);
                    String s1 = "\u00a7a";
                    // Both bounds are inclusive: 0.8 stays green (§a), 0.5 turns yellow (§e) and
                    // 0.2 red (§c).
                    if (BossStatus.field_82828_a <= 0.7 && BossStatus.field_82828_a >= 0.3) {
                        s1 = "\u00a7e";
                    } else if (BossStatus.field_82828_a < 0.3) {
                        s1 = "\u00a7c";
                    }
                    // On a floor without "M", a fraction of 0.5 gives 150000 before compact
                    // formatting.
                    String hp = s1 + Numbers.compact.format(f);
                    BossStatus.field_82827_c = s + " \u00a76(" + hp + "\u00a76)";

                    ci.cancel();
                }
            }

            if (Settings.hideDragonBossBar) {
                if (s.contains("Dinnerbone") || s.contains("Ender Dragon")) {
                    ci.cancel();
                }
            }
        }
    }
}
