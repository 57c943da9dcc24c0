// Stand-in for Forge/FML (host program): the handlers of one event type, per bus, in priority order;
// a type's list also holds the handlers registered for its super types.
package net.minecraftforge.fml.common.eventhandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerList {
    private static final Map<Class<?>, ListenerList> LISTS = new HashMap<>();

    private final ListenerList parent;
    private final Map<Integer, Map<EventPriority, List<IEventListener>>> byBus = new HashMap<>();

    private ListenerList(ListenerList parent) {
        this.parent = parent;
    }

    static synchronized ListenerList of(Class<?> eventType) {
        ListenerList list = LISTS.get(eventType);
        if (list == null) {
            Class<?> sup = eventType.getSuperclass();
            ListenerList parent = eventType == Event.class || sup == null ? null : of(sup);
            list = new ListenerList(parent);
            LISTS.put(eventType, list);
        }
        return list;
    }

    private List<IEventListener> own(int busID, EventPriority priority) {
        return byBus.computeIfAbsent(busID, k -> new HashMap<>()).computeIfAbsent(priority, k -> new ArrayList<>());
    }

    private void collect(int busID, EventPriority priority, List<IEventListener> into) {
        if (parent != null) {
            parent.collect(busID, priority, into);
        }
        into.addAll(own(busID, priority));
    }

    /**
     * Forge puts each priority that has handlers into the array ahead of them, so posting tells
     * the event its phase; this stub returns only the handlers.
     */
    public synchronized IEventListener[] getListeners(int busID) {
        List<IEventListener> all = new ArrayList<>();
        for (EventPriority priority : EventPriority.values()) {
            collect(busID, priority, all);
        }
        return all.toArray(new IEventListener[0]);
    }

    public synchronized void register(int busID, EventPriority priority, IEventListener listener) {
        own(busID, priority).add(listener);
    }

    public synchronized void unregister(int busID, IEventListener listener) {
        Map<EventPriority, List<IEventListener>> lists = byBus.get(busID);
        if (lists != null) {
            for (List<IEventListener> l : lists.values()) {
                l.remove(listener);
            }
        }
    }

    static synchronized void unregisterAll(int busID, IEventListener listener) {
        for (ListenerList list : LISTS.values()) {
            list.unregister(busID, listener);
        }
    }
}
