// Stand-in for the Minecraft client (host program): the signed-in user.
package net.minecraft.util;

public class Session {
    private final String username;

    public Session(String username) {
        this.username = username;
    }

    /** getUsername */
    public String func_111285_a() {
        return username;
    }
}
