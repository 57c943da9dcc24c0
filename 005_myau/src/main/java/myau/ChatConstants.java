// The shared settings, the name the client shows, and the command registry.
package myau;

public class ChatConstants {
    public static final Settings settings = new Settings();
    public static String displayName = "myau";
    public static final CommandDispatcher registry = new CommandDispatcher();
}
