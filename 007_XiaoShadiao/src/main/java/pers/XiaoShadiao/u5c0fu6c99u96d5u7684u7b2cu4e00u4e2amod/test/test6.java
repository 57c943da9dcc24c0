package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.test;

import java.util.ArrayList;
import java.util.Map;

import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.eventhandler.IEventListener;

/**
 * The event bus's own tables: each registered object's listeners, and the mod each object belongs to.
 * The event bus mixin (test5) gives the bus this interface.
 */
public interface test6 {
    Map<Object, ArrayList<IEventListener>> getListeners();

    Map<Object, ModContainer> getListenerList();
}
