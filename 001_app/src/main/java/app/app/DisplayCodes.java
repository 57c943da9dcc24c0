package app.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes of excavator parts by part, height and refuel state. The part ships no codes.
 */
public class DisplayCodes {
    private static final Map<String, Integer> codes = new HashMap<>();

    public static int getCode(String part, int height, boolean refueled) {
        return codes.getOrDefault(part + ":" + height + ":" + refueled, 0);
    }
}
