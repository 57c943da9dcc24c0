package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.test;

import java.util.ArrayList;
import java.util.Map;

import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.eventhandler.IEventListener;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The accessor mixin of the event bus for its own tables: each registered object's listeners, and the mod
 * each object belongs to.
 */
@Mixin(EventBus.class)
public interface test6 {
    @Accessor(value = "listeners", remap = false)
    Map<Object, ArrayList<IEventListener>> getListeners();

    @Accessor(value = "listenerOwners", remap = false)
    Map<Object, ModContainer> getListenerList();
}
