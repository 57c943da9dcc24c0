/*
 * Abstract base for event handlers that adds an instance active flag and counter, plus a
 * class-wide ready flag, on top of the extended class.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

/**
 * 事件处理基类
 */
public abstract class AbstractEventHandler extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {

    protected boolean active;

    protected int count;

    public static boolean ready;
}
