/*
 * Mixin that takes over the formatted-text method of chat components when the nickname setting is
 * 1, and rebuilds the text so each occurrence of the session's user name becomes the configured
 * nickname. Results are kept in a per-instance field and in a static map shared by every component
 * and keyed by toString(). A hit in either returns early. The cancellable HEAD injection sets the
 * return value, so the vanilla method body is skipped. When the setting is not 1, no return value
 * is set and the vanilla method runs as normal.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.test;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.util.ChatComponentStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;

@Mixin(ChatComponentStyle.class)
public class testk {
    @Inject(
            method = "func_150254_d",remap = false,at = @At("HEAD"),
            cancellable = true
    )
    public void getFormattedText(CallbackInfoReturnable<String> cir){
        // Gate on the nickname switch. Any value other than 1 leaves the callback untouched.
        if(Configu7ba1u7406.getClientNickname1()==1) {
            u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2 recorder = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2();
            recorder.label(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("J\ua7d5\ua491\ua031\ua928\u7d5f\u8e72\u2453\u8b19\u342d2") + this);
            recorder.mark(1);
            // updateCount belongs to this instance, so it counts calls made on one component. The
            // map size check, though, covers all components together.
            updateCount++;
            // periodically drop the shared cache and the resolved nickname
            if (updateCount > 2000 || (mapCache.size() > 1000)) {
                // Clearing nickName makes getNickname read and parse the configured nickname again
                // on its next call.
                nickName = null;
                mapCache = new HashMap<>();
            }
            String formattedCache_cache;
            // Checked first, so once a component has a result, later calls return it without
            // touching the shared map.
            if ((formattedCache_cache = formattedCache) != null) {
                cir.setReturnValue(formattedCache_cache);
                recorder.mark(11);
                recorder.flush();
                return;
            }
            String s;
            // The shared cache is keyed by the component's string form, which includes its styles.
            // A hit also fills this instance's own cache, so later calls take the earlier return.
            if ((s = mapCache.get(this.toString())) != null) {
                cir.setReturnValue(formattedCache = s);
                recorder.mark(10);
                recorder.flush();
                return;
            }
            StringBuilder builder = new StringBuilder();
            // Each part yielded by iterating the component contributes its style prefix, its own
            // text with the name swapped, and a trailing RESET.
            for (Object o : (IChatComponent) this) {
                IChatComponent ichatcomponent = (IChatComponent) o;
                u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
                // s now holds this part's style prefix, which is appended before the text. It is
                // reused after each nickname so the text that follows keeps this part's
                // formatting.
                builder.append(s = ichatcomponent.func_150256_b().func_150218_j());
                String s1 = ichatcomponent.func_150261_e();
                recorder.mark(2);
                String s3 = s.replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("µ"), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
                String s2 = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
                try {
                    // charAt(0) throws on an empty s3. The catch below then leaves s2 at its
                    // initial value, and the loop is skipped.
                    s2 = String.valueOf(s3.charAt(0));
                    recorder.mark(3);
                    if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(s2)) {
                        // i starts on the last character of s1. Each pass looks for the marker
                        // directly before i, and on a match prepends the character at i to s2 and
                        // steps back two. Example: length 6 gives i=5; a marker at index 4 adds
                        // s1[5], then i=3 checks index 2, and so on. The loop stops at the first
                        // gap or when i reaches 0.
                        int i = s1.length() - 1;
                        int i1 = 0;
                        int i4 = s1.length();
                        // collect the trailing formatting codes of the text
                        do {
                            i4 = s1.lastIndexOf(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("µ"), i - 1);
                            // lastIndexOf searches from i-1 backwards, so i - i4 == 1 accepts only
                            // a marker sitting exactly at i-1, not one further left.
                            if (i4 == -1 || i - i4 != 1) break;
                            s2 = s1.substring(i, i + 1) + s2;
                            i -= 2;
                        } while (i > 0);
                    }
                } catch (Throwable ignored) {
                }
                // Every occurrence of the user name becomes the nickname with its replaced
                // characters swapped, followed by either the decoded string or RESET, then the
                // style prefix s. The decoded string is used only when s is non-empty and the
                // decoded set contains s2.
                recorder.mark(4);
                // swap the own user name for the configured nickname
                builder.append(s1.replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.func_110432_I().func_111285_a(), getNickname().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("4"), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("µ")) + (!u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("").equals(s) && u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("s\uA7E4\uA4B6\uA075\uA900\u7D70\u8E1A\u242B\u8B65\u3424&\uA7B3\uA4E3\uA026\uA95D\u7D2F").contains(s2) ? u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") : EnumChatFormatting.RESET) + s));
                recorder.mark(5);
                builder.append(EnumChatFormatting.RESET);
                recorder.mark(6);
            }
            // The built text is stored in both caches before returning, so identical components
            // elsewhere hit the map.
            String s1 = builder.toString();
            mapCache.put(this.toString(), formattedCache = s1);
            cir.setReturnValue(s1);
            recorder.flush();
        }
    }
    /**
     * Null until this instance first builds a result or takes one from the map. After that it
     * answers every later call.
     */
    private String formattedCache;

    /**
     * Shared by all components and replaced by a fresh map when the cleanup condition at the top
     * of the callback is met.
     */
    private static Map<String, String> mapCache = new HashMap<>();
    /**
     * Shared across instances. Null means the nickname has not been resolved yet since startup or
     * the last cleanup.
     */
    private static String nickName = null;
    /**
     * Per-instance call counter. It is compared against 2000 but never reset in this class.
     */
    private int updateCount;
    // resolves hex escapes in the configured nickname once and caches the result
    private String getNickname(){
        if (nickName == null) {
            String name = Configu7ba1u7406.getClientNickname();
            Pattern mojiban = Pattern.compile(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(":\uA7DA\uA489\uA038\uA910\u7D4D\u8E1A\u2437\u8B6E\u3456?\uA7C0\uA4B4\uA03C\uA903\u7D4B\u8E51\u242E\u8B2A"));
            Matcher match = mojiban.matcher(name);
            // Each match is replaced everywhere it occurs in name. The decoded prefix is stripped,
            // and the remainder is parsed as base-16 and cast to a 16-bit char: a remainder of
            // "41" gives 65, which is 'A'. A remainder that is not valid hex makes parseInt throw
            // NumberFormatException.
            while (match.find()) {
                String piaopiao = match.group();
                name = name.replace(piaopiao, String.valueOf((char) Integer.parseInt(piaopiao.replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("N\uA7F3"), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")), 16)));
            }
            nickName = name;
        }
        return nickName;
    }
}
