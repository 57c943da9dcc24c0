package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

/** The three event managers: auto-sneak, the word-guess helper and auto-GG. */
public class EventManager {
    /** Starts the three (each puts its handlers on the event bus and starts its thread). */
    public static void start() {
        new AutoSneakEventManager();
        new WordGuessEventManager();
        new AutoGGEventManager();
    }
}
