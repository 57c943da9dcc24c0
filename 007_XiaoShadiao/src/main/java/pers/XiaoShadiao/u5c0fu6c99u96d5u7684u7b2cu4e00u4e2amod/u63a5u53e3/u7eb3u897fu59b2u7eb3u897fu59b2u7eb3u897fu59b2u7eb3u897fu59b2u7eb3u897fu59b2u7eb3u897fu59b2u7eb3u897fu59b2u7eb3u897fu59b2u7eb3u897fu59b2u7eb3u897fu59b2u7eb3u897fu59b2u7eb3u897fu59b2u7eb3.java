package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u63a5u53e3;

/** A HUD element: drawn and updated by the HUD, placed by the player, found under the mouse. */
public interface u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 {
    /** Draws the element. */
    void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧();

    /** Updates the element once a tick. */
    void 但在与你相遇之后这里渐渐变得热闹了();

    /** Shown now. */
    boolean 但在与你相遇之后这里渐渐变得热闹了_3();

    /** The element's name. */
    String 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2();

    /** Default position as parts of the screen's width and height. */
    float 天空和大海都能装进去();

    float 还教会我了那么多新的知识();

    /** The element's extent around its position: left, right, top, bottom. */
    float 没去过的地方还有很多呢();

    float 我叫纳西妲();

    float 神明只送给人类填饱肚子的知识();

    float 你不用太在意我就让我一直观察你吧();

    /** Under the mouse. */
    boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_3();

    /** The position. */
    float 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_4();

    float 但在与你相遇之后这里渐渐变得热闹了_2();
}
