package app.common;

public class InputValidator {
    /**
     * True for a possible player name: 1 to 16 letters, digits or underscores.
     */
    public static boolean isValid(String name) {
        return name != null && name.matches("[A-Za-z0-9_]{1,16}");
    }
}
