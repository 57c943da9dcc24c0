package jalvinor.manager;

/**
 * The friend list that owns the records FriendManager$Friend; its members are not in the part. It nests
 * no Friend (the compiler would name a nested Friend the same).
 */
public class FriendManager {
}
