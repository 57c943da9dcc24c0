package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u81eau52a8u5f00u6e38u620f;

/** At a game's end: asks for the next game; no file tells the command it sends, so it sends nothing. */
public class AutoStartHelper {
    public static void start() {
    }
}
