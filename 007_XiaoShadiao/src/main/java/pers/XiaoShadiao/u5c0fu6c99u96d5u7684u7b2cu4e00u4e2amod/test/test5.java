/*
 * Mixin that replaces Forge's EventBus.post with a loop that can skip listeners, and records the
 * failing listener when handleException is called. For each listener it looks up the owner object
 * and caches it by listener. Owners of the wrapper type are kept in one map so their canRun and
 * isEnabled flags can gate the call. All other owners go in a second map and always run. An
 * optional logger, created only when a config value equals 1, records each step and is flushed
 * once per post.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.test;

import com.google.common.base.Throwables;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.eventhandler.IEventExceptionHandler;
import net.minecraftforge.fml.common.eventhandler.IEventListener;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.CrashScreen;

@Mixin(EventBus.class)
public class test5 {
	
	/**
	 * Shadowed from EventBus. Post passes failures here before rethrowing them.
	 */
	@Shadow
	private IEventExceptionHandler exceptionHandler;
	/**
	 * Selects this bus's slot in the event's listener list, so each bus only sees its own
	 * listeners.
	 */
	@Shadow
	@Final
	private int busID;

	/**
	 * Cache of listeners whose owner is the wrapper type, so the cast is done once per listener.
	 * The mixin adds this field to each bus, so each bus has its own cache, and nothing here
	 * removes entries.
	 */
	private Map<IEventListener, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f> myAbstractListenerObjs = new HashMap<IEventListener, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f>();
	
	/**
	 * Listeners whose owner is not the wrapper type. A key here marks the listener as already
	 * sorted, even when its stored owner is null.
	 */
	private Map<IEventListener,Object> otherListenerObjs = new HashMap<IEventListener,Object>();
	
	
	/**
	 * Runs before the bus's own handleException body and cancels nothing. When the check on mc
	 * returns true, listeners[index], the listener that threw, is stored for CrashScreen.
	 */
	@Inject(at = @At("HEAD"),method = "handleException",remap = false,cancellable = true)
	public void handleException(EventBus bus, Event event, IEventListener[] listeners, int index, Throwable throwable,CallbackInfo info) {
		if (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.func_152345_ab()){
			CrashScreen.defaultListener = listeners[index];
		}
	}
	
	
	@Overwrite(remap = false)
	public boolean post(Event event){ 
		
		// The logger is null unless the config value is exactly 1. Every later logger call is
		// guarded by a null check.
		u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2 logger = Configu7ba1u7406.getConfigKeyValue(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) == 1 ? new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2()
				:null;
		
		if (logger != null) logger.label(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + event.getClass().getName());
		
        // Index is declared outside the try so the catch can report which listener failed.
        IEventListener[] listeners = event.getListenerList().getListeners(busID);
        int index = 0;
        
        try {
            Object obj = null;
            
            for (; index < listeners.length; ++index) {
            	
            	// The owner is looked up on every iteration, even for a listener that is already
            	// cached, so each mark line can print it.
            	obj = CrashScreen.findOwner(listeners[index]);
            	
            	if(logger != null) logger.mark(obj + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")); 
            	
            	
            	u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f wrapper = myAbstractListenerObjs.get(listeners[index]);
            	
            	// A listener is sorted only on its first post. After that, either the wrapper
            	// comes from the first map, or the listener is in the second map and wrapper stays
            	// null.
            	if ((!otherListenerObjs.containsKey(listeners[index]))
            			&&
            			wrapper == null){
            		if (obj instanceof u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f) {
            			wrapper = (u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f)obj;
            			myAbstractListenerObjs.put(listeners[index], wrapper);
            		}else otherListenerObjs.put(listeners[index],obj);
            	}
            
            	
            	if (logger != null) logger.mark(obj + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")); 
            	
            	// The condition guards only the invoke below, not the mark after it. A null
            	// wrapper always runs. A wrapper runs only when both flags are true, so a disabled
            	// wrapper skips the call without stopping the loop.
            	if (wrapper == null  || (wrapper.canRun() && wrapper.isEnabled()))
             		
            	listeners[index].invoke(event);
            	
            	if (logger != null) logger.mark(obj + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")); 
            	
            }
        }
        catch (Throwable throwable)
        {
        	 // Example: if the third of five listeners throws, index is 2, listeners[2] is
        	 // reported, and listeners 3 and 4 are not invoked for this event.
        	 exceptionHandler.handleException((EventBus)(Object) this, event, listeners, index, throwable);
             // Throwables.propagate rethrows unchecked throwables as they are and wraps checked
             // ones in a RuntimeException. Either way the return below is not reached after a
             // failure.
             Throwables.propagate(throwable);
        }
        finally{
        	if(logger != null) logger.mark(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")); 
        	
        	// The flush runs on success and on failure, so a failing post still writes its log.
        	if(logger != null) logger.flush();
        }
    
        // A non-cancelable event always returns false, even if a listener marked it.
        return event.isCancelable() ? event.isCanceled() : false;
	
	
	}
	
}
