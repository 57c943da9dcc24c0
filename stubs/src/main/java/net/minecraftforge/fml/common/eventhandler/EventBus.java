// Stand-in for Forge/FML (host program): the event bus. register() finds the @SubscribeEvent methods of an
// object (or the static ones of a class), post() calls the handlers of the event's type and its super
// types in priority order, skipping canceled events for handlers that do not receive them.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.common.ModContainer;

public class EventBus implements IEventExceptionHandler {
    private static int maxID = 0;

    private final Map<Object, ArrayList<IEventListener>> listeners = new ConcurrentHashMap<>();
    private final Map<Object, ModContainer> listenerOwners = new ConcurrentHashMap<>();
    private final int busID;
    private IEventExceptionHandler exceptionHandler;

    public EventBus() {
        synchronized (EventBus.class) {
            busID = maxID++;
        }
        exceptionHandler = this;
    }

    public EventBus(IEventExceptionHandler handler) {
        this();
        exceptionHandler = handler;
    }

    public void register(Object target) {
        if (listeners.containsKey(target)) {
            return;
        }
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        ArrayList<IEventListener> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                // Forge registers only public methods, found through getMethods; this stub also
                // takes private, protected and package-private ones, walking superclasses up to
                // Object.
                if (sub == null || statics != Modifier.isStatic(m.getModifiers())) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
                }
                if (!seen.add(m.getName() + params[0].getName())) {
                    continue;
                }
                m.setAccessible(true);
                IEventListener listener = new MethodListener(statics ? null : target, m, sub.receiveCanceled());
                ListenerList.of(params[0]).register(busID, sub.priority(), listener);
                list.add(listener);
            }
        }
        listeners.put(target, list);
        ModContainer owner = net.minecraftforge.fml.common.Loader.instance().activeModContainer();
        // Forge logs an error and records the Minecraft container when no mod is active; this stub
        // then records no owner.
        if (owner != null) {
            listenerOwners.put(target, owner);
        }
    }

    public void unregister(Object target) {
        ArrayList<IEventListener> list = listeners.remove(target);
        if (list != null) {
            for (IEventListener listener : list) {
                ListenerList.unregisterAll(busID, listener);
            }
        }
        listenerOwners.remove(target);
    }

    public boolean post(Event event) {
        IEventListener[] all = event.getListenerList().getListeners(busID);
        int index = 0;
        try {
            for (; index < all.length; index++) {
                all[index].invoke(event);
            }
        } catch (Throwable throwable) {
            exceptionHandler.handleException(this, event, all, index, throwable);
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            }
            if (throwable instanceof Error) {
                throw (Error) throwable;
            }
            throw new RuntimeException(throwable);
        }
        return event.isCanceled();
    }

    @Override
    public void handleException(EventBus bus, Event event, IEventListener[] listeners, int index, Throwable throwable) {
        System.err.println("Exception caught during firing event " + event.getClass().getName() + ": " + throwable);
    }

    private static final class MethodListener implements IEventListener {
        private final Object owner;
        private final Method method;
        private final boolean receiveCanceled;

        MethodListener(Object owner, Method method, boolean receiveCanceled) {
            this.owner = owner;
            this.method = method;
            this.receiveCanceled = receiveCanceled;
        }

        @Override
        public void invoke(Event event) {
            if (!receiveCanceled && event.isCanceled()) {
                return;
            }
            try {
                method.invoke(owner, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public String toString() {
            return "handler " + method.getDeclaringClass().getName() + "." + method.getName() + (owner == null ? "" : " of " + owner);
        }
    }
}
