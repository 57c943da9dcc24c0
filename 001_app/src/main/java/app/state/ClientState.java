/*
 * Two chat flags, both false at start, read and set directly.
 */
package app.state;

public class ClientState {
    public static boolean sendingChat = false;
    public static boolean chatSent = false;
}
