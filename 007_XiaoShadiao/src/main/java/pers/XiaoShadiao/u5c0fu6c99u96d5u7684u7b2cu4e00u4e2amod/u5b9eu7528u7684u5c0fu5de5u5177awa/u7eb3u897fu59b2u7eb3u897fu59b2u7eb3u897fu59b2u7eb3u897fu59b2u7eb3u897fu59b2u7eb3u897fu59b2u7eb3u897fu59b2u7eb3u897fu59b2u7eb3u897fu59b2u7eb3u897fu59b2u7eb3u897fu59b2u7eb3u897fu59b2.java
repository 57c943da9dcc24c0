package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa;

/**
 * The mod's string lookup. Every hidden text of the mod is read through here; the table it read
 * from is not part of the code, so each text stays as it is written at its call.
 */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2 {
    public static String 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(String text) {
        return text;
    }
}
