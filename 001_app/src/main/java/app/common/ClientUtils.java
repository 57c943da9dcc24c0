package app.common;

public class ClientUtils {
    /**
     * The dye of one item id, as six hex digits.
     */
    public static class ColorEntry {
        private final String itemId;
        private final String color;

        public ColorEntry(String itemId, String color) {
            this.itemId = itemId;
            this.color = color;
        }

        public String getItemId() {
            return itemId;
        }

        public String getColor() {
            return color;
        }
    }
}
