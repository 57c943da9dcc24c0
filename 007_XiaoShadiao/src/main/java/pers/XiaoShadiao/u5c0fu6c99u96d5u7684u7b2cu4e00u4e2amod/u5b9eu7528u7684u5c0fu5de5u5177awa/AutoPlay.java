package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa;

/** At a game's end: the mod's message for it; no file tells what it sends, so it sends nothing. */
public class AutoPlay {
    public static void start() {
    }
}
