// Stand-in for Forge/FML (host program, not served by any registry): the base of every event.
package net.minecraftforge.fml.common.eventhandler;

/**
 * Forge's Event also carries a result and a phase; this stub has neither.
 */
public class Event {
    private boolean isCanceled;

    public Event() {
    }

    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(Cancelable.class)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new IllegalArgumentException("Attempted to cancel an uncancelable event " + getClass().getName());
        }
        isCanceled = cancel;
    }

    public ListenerList getListenerList() {
        return ListenerList.of(getClass());
    }
}
