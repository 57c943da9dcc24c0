package jalvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.UUID;

import jalvinor.manager.FriendManager;
import jalvinor.manager.FriendManager$Friend;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.common.Loader;

import org.junit.Test;

public class JalvinorTest {

    @Test
    public void theStartBuildsTheModAndRunsItsInit() throws Exception {
        Launch.start();
        assertNotNull(Jalvinor.friendManager);
        assertEquals("Jalvinor", Loader.instance().getModList().stream()
                .filter(mod -> mod.getModId().equals(Jalvinor.MODID)).findFirst().get().getName());
    }

    @Test
    public void aFriendHoldsItsNameAndUuidThroughTheFlattenedConstructor() {
        FriendManager friends = new FriendManager();
        UUID uuid = UUID.randomUUID();
        FriendManager$Friend friend = friends.addFriend("Steve", uuid);
        assertEquals("Steve", friend.username);
        assertEquals(uuid, friend.uuid);
        assertSame(friend, friends.getFriends().get(0));
    }
}
