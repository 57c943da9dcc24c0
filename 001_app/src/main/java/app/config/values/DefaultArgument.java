package app.config.values;

/**
 * The argument a command takes when it is typed without one.
 */
public class DefaultArgument {
    private static final DefaultArgument INSTANCE = new DefaultArgument();

    private String value = "";

    public static DefaultArgument getInstance() {
        return INSTANCE;
    }

    public String getValue() {
        return value;
    }
}
