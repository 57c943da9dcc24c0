package jalvinor.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The friend list. Its records are the top-level FriendManager$Friend, so this class nests none (the
 * compiler would name a nested Friend the same).
 */
public class FriendManager {
    private final List<FriendManager$Friend> friends = new ArrayList<>();

    public FriendManager$Friend addFriend(String username, UUID uuid) {
        FriendManager$Friend friend = new FriendManager$Friend(username, uuid);
        this.friends.add(friend);
        return friend;
    }

    public List<FriendManager$Friend> getFriends() {
        return this.friends;
    }
}
