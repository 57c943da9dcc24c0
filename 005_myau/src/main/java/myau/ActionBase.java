package myau;

import java.util.ArrayList;

public abstract class ActionBase {
    public final ArrayList<String> entries;

    private static Net[] slots;
    
    public ActionBase(ArrayList<String> entries) {
        this.entries = entries;
    }

    public abstract void run(long a, ArrayList b) throws IllegalAccessException;
    
    public static void setSlots(Net[] slots) {
        ActionBase.slots = slots;
    }
    
    public static Net[] getSlots() {
        return slots;
    }
    
    static {
        if (getSlots() == null) {
            setSlots(new Net[4]);
        }
    }
}
