/*
 * A client-side feature that runs each client tick while the use-item key is held. It looks up the
 * held item in a fixed item table and asks a shared singleton for an id for the mapped item. Based
 * on that id and on the singleton's count, it shows popup, chat and sound notices. The same tick
 * also moves an inherited pulse value between 150 and 255, with pulseRising holding its direction.
 * isEnabled reports whether the feature is on, and getFeatureName returns its name.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3;

public class EventHandler extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {

    /**
     * Latch for the id-match notice. It is set when the notice fires and cleared only when a
     * mapped held item yields an id outside 10, 20 and 50, so holding a matching item shows the
     * notice once rather than on every tick.
     */
    private boolean hintShown = false;
    /**
     * These flags are static, so every instance shares them; isEnabled reads flagB and
     * onClientTick reads flagC.
     */
    public static boolean flagA;
    public static boolean flagB;
    public static boolean flagC;
    public static boolean flagD;
    public static boolean flagE;

    @Override
    public boolean isEnabled() {
        // True only when the config highlight value is 1 (the XOR of the two constants) and the
        // singleton tracker reports the TARGET game state. Both checks run again on every call.
        boolean highlight = Configu7ba1u7406.getBlockingDeadChestHighLight() == (0x35875862 ^ 0x35875863) && u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().tracker.getGameState() == u7eb3u897fu59b2u7eb3.TARGET;
        if (highlight && flagB) {
            throw null;
        }
        return highlight;
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only runs while the use-item key is held
        if (mc.field_71474_y.field_74313_G.func_151470_d()) {
            // Maps the held item to the item passed to the lookup below
            Map<Item, Item> itemMapping = new HashMap<>();
            // The table is rebuilt on each tick while the key is held. These three pairs are the
            // only held items that get past the null check on the lookup below.
            itemMapping.put(Items.field_151011_C, Items.field_151073_bk);
            itemMapping.put(Items.field_151037_a, Items.field_151032_g);
            itemMapping.put(Items.field_151047_v, Items.field_151075_bm);

            // Moves the shared tick counter up to 255, then back down to 150, and repeats
            int maxTicks = 150;
            int minTicks = 5;
            // Only one branch changes pulse per tick, because of short-circuiting. While rising,
            // it adds 5 and flips at 255 or more. While falling, it subtracts 5 and flips at 150
            // or less. For example, 250 rises to 255 and flips, then falls 250, 245 and so on down
            // to 150.
            if (pulseRising && (pulse = pulse + minTicks) >= 255) {
                // The XOR is 0, so the direction becomes falling.
                pulseRising = (0xB381FC69 ^ 0xB381FC69) != 0;
                if (flagC) {
                    throw null;
                }
            } else if (!pulseRising && (pulse = pulse - minTicks) <= maxTicks) {
                // The XOR is 1, so the direction becomes rising again.
                pulseRising = (0x7534E712 ^ 0x7534E713) != 0;
            }

            // Guards against an empty hand. Every later call re-fetches the held stack and depends
            // on this single check.
            if (mc.field_71439_g.func_70694_bm() != null) {
                Item unlockedEquivalent = itemMapping.get(mc.field_71439_g.func_70694_bm().func_77973_b());
                // Held items outside the table stop here, so neither notice fires and hintShown
                // keeps its value until a mapped item is held again.
                if (unlockedEquivalent != null) {
                    int itemId = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().getItemId(unlockedEquivalent);
                    // Fires when the id is 50, 20 or 10 and the latch is clear. For example,
                    // holding a mapped item with id 20 for many ticks shows one notice; switching
                    // to one with id 7 and back shows it again.
                    if (!hintShown && (itemId == 50 || itemId == 20 || itemId == 10)) {
                        hintShown = (0xE4E8504B ^ 0xE4E8504A) != 0;
                        // The popup text joins helper strings around the held stack's name, with
                        // formatting stripped, and the id. It is shown with msgCrowded, 4000 and a
                        // true flag.
                        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.show(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().stripFormatting(mc.field_71439_g.func_70694_bm().func_82833_r()) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + itemId + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.msgCrowded, 4000, (0xE0C69A11 ^ 0xE0C69A10) != 0);
                        // The same text goes to chat along with the fixed id 1001, which the later
                        // notice also passes.
                        mc.field_71456_v.func_146158_b().func_146234_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().stripFormatting(mc.field_71439_g.func_70694_bm().func_82833_r()) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + itemId + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")), 1001);
                        // One sound plays with the hint, on the tick the latch is set.
                        mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147673_a(new ResourceLocation(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""))));
                        if (flagC) {
                            throw null;
                        }
                    } else if (hintShown && itemId != 50 && itemId != 20 && itemId != 10) {
                        // Clears the latch once the id leaves the set, so the next matching id
                        // shows the notice again.
                        hintShown = (0xC6E8DD11 ^ 0xC6E8DD11) != 0;
                    }

                    // A second notice, separate from the latch, for ids of 0 or below. It shows
                    // only on ticks where the singleton's count is a multiple of 5, and with no
                    // latch it can fire on every such tick.
                    if (itemId <= 0 && u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().getCount() % 5 == 0) {
                        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.show(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().stripFormatting(mc.field_71439_g.func_70694_bm().func_82833_r()) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.msgFound, 3000, (0xE289537A ^ 0xE289537B) != 0);
                        String variant;
                        // Chooses between two variants in alternating blocks of five. A count of
                        // 15 gives 15 / 5 = 3, which is odd, so the first variant is used; a count
                        // of 10 gives 2, which is even, so the second is used.
                        if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().getCount() / 5 % 2 == 1) {
                            variant = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
                            if (flagC) {
                                throw null;
                            }
                        } else {
                            variant = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
                        }
                        // Chat line built from the chosen variant and the stripped item name,
                        // passed with the same id 1001.
                        mc.field_71456_v.func_146158_b().func_146234_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + variant + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().stripFormatting(mc.field_71439_g.func_70694_bm().func_82833_r()) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")), 1001);
                        // The XOR is 10, so this tests count % 10 < 5. The count is a multiple of
                        // 5 here, so the test holds only when count % 10 is 0. A count of 10 plays
                        // the sound and 15 does not, which means the sound comes only with the
                        // second variant.
                        if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().getCount() % (0x351C5C50 ^ 0x351C5C5A) < 5) {
                            mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147673_a(new ResourceLocation(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""))));
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing to reset here; hintShown and pulse are left as they are.
     */
    protected void onClear() {

    }

    @Override
    public String getFeatureName() {
        // Returns the helper-built name string for this feature.
        return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
    }

}
