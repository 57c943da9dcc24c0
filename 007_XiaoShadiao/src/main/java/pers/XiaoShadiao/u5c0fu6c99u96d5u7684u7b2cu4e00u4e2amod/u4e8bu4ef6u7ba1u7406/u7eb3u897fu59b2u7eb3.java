package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

/** The game states the tracker tells apart. */
public enum u7eb3u897fu59b2u7eb3 {
    /** Not in a game: no world, no sidebar lines, or the player out of the game. */
    STATE_IDLE,
    /** In a game whose mode is not known. */
    IN_WORLD,
    /** Bed wars. */
    神明只送给人类填饱肚子的知识,
    /** The mode in which the chat filter keeps a longer history. */
    还教会我了那么多新的知识,
    /** The mode in which the dead-chest highlight applies. */
    TARGET
}
