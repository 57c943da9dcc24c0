package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f;

/** The kind of a hint, which gives its colour. */
public enum u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 {
    怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(0xFFFFFF), 天空和大海都能装进去(0xFFFF55), 还教会我了那么多新的知识(0x55FF55), msgCrowded(0xFFAA00), msgFound(0xFF5555);

    public final int color;

    u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3(int color) {
        this.color = color;
    }
}
