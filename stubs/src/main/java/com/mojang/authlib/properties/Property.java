// Stand-in for authlib (sign-in service library of the host, not served by any registry): one named value of
// a player's profile, such as the textures entry.
package com.mojang.authlib.properties;

public class Property {
    private final String name;
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
