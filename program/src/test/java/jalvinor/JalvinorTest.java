package jalvinor;

import static org.junit.Assert.assertEquals;

import java.util.UUID;

import jalvinor.manager.FriendManager$Friend;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.common.Loader;

import org.junit.Test;

public class JalvinorTest {

    @Test
    public void theStartBuildsTheMod() throws Exception {
        Launch.start();
        assertEquals("Jalvinor", Loader.instance().getModList().stream()
                .filter(mod -> mod.getModId().equals(Jalvinor.MODID)).findFirst().get().getName());
    }

    @Test
    public void aFriendHoldsItsNameAndUuidThroughTheFlattenedConstructor() {
        UUID uuid = UUID.randomUUID();
        FriendManager$Friend friend = new FriendManager$Friend("Steve", uuid);
        assertEquals("Steve", friend.username);
        assertEquals(uuid, friend.uuid);
    }
}
