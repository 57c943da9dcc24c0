package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa;

/** At a game's end: sends the mod's message for it. */
public class AutoPlay {
    public static void start() {
        if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_4.field_71439_g != null) {
            u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_4.field_71439_g.func_71165_d(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
        }
    }
}
