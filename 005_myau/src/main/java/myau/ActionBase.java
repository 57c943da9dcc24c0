/*
 * Abstract base for actions that hold a list of string entries and run with a long and a string
 * list; all share one static Module array, which starts as four null slots.
 */
package myau;

import java.util.ArrayList;

public abstract class ActionBase {
    public final ArrayList<String> entries;

    private static Module[] slots;
    
    public ActionBase(ArrayList<String> entries) {
        this.entries = entries;
    }

    public abstract void run(long a, ArrayList<String> b) throws IllegalAccessException;
    
    /**
     * Replaces the shared array for every subclass at once; callers reading getSlots afterwards
     * see the new array.
     */
    public static void setSlots(Module[] slots) {
        ActionBase.slots = slots;
    }
    
    public static Module[] getSlots() {
        return slots;
    }
    
    static {
        if (getSlots() == null) {
            setSlots(new Module[4]);
        }
    }
}
