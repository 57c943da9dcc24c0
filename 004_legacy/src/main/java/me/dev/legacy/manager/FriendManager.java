package me.dev.legacy.manager;

import java.util.ArrayList;
import java.util.List;

/** The player's friends, by name. Nothing in this part adds one. */
public class FriendManager {
    private final List<String> friends = new ArrayList<>();

    public boolean isFriend(String name) {
        for (String friend : friends) {
            if (friend.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
