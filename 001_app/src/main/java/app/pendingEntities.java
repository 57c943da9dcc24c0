package app;

import java.util.Map;

public class pendingEntities {
    public static final Store store = new Store();

    public static class Store {
        /** Price of one item by its key; null until prices are loaded. */
        public Map<String, Double> itemValues;
    }
}
