/*
 * Checks how CommandDispatcher turns a typed chat line into a command call. Each test fills the
 * dispatcher's actions list with Probe commands, wraps a line in a ClientChatEvent, hands it to
 * onChat, and reads back whether the event was cancelled and which Probe recorded a key and
 * arguments. The last test instead starts the launcher and posts lines on the Forge event bus. It
 * swaps the static Chat.prefix and restores it in a finally block.
 */
package myau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.Test;

public class CommandDispatcherTest {
    /**
     * Command stub that records the key and argument list of its latest run; args stays null until
     * run is called, which the tests use to tell that a command did not run.
     */
    static class Probe extends ActionBase {
        long key;
        ArrayList<String> args;

        /**
         * Every name given becomes one of the command's names, passed to ActionBase in a fresh
         * ArrayList.
         */
        Probe(String... names) {
            super(new ArrayList<>(Arrays.asList(names)));
        }

        @Override
        public void run(long key, ArrayList<String> args) {
            this.key = key;
            this.args = args;
        }
    }

    /**
     * Returns true when onChat cancelled the event, which the tests read as the line having been
     * taken as a command.
     */
    private static boolean type(CommandDispatcher dispatcher, String line) throws IllegalAccessException {
        ClientChatEvent event = new ClientChatEvent(line);
        dispatcher.onChat(event);
        return event.isCanceled();
    }

    @Test
    public void prefixedLineRunsTheCommandOfAnyOfItsNames() throws Exception {
        CommandDispatcher dispatcher = new CommandDispatcher();
        Probe other = new Probe("other");
        Probe friend = new Probe("friend", "", "f");
        // Two commands are registered so the test can see that only the one whose name matches
        // runs.
        dispatcher.actions.addAll(Arrays.asList(other, friend));
        // "F" matches the name "f", so the name match ignores case; args is the whole line split
        // on spaces, the typed name included.
        assertTrue(type(dispatcher, Chat.prefix + "F add Steve"));
        assertEquals(Arrays.asList("F", "add", "Steve"), friend.args);
        // Only a positive key is required; its value is not checked.
        assertTrue(friend.key > 0);
        assertNull(other.args);
    }

    @Test
    public void otherLinesAreLeftAndUnknownNamesRunNothing() throws Exception {
        CommandDispatcher dispatcher = new CommandDispatcher();
        Probe friend = new Probe("friend", "");
        dispatcher.actions.add(friend);
        // Without Chat.prefix the line is left alone even though its first word is a command's
        // name.
        assertFalse(type(dispatcher, "friend add Steve"));
        // A prefixed line is cancelled even when no command runs, and a bare prefix does not run
        // friend although friend has the name "".
        assertTrue(type(dispatcher, Chat.prefix + "nothing"));
        assertTrue(type(dispatcher, Chat.prefix));
        assertNull(friend.args);
    }

    @Test
    public void aHiddenIdOfTheCommandsResolvesNothing() {
        // SkinLinkCommand's usage call: its slot lies past the first 301, where the tables stood too short
        assertNull(MemberResolver.resolveMethod(-9094941008488763846L, 1L));
    }

    @Test
    public void theStartJoinsTheDispatcherToTypedChat() throws Exception {
        Launch.start();
        // 004's commands take "." too and come first: a prefix of this part's alone
        String prefix = Chat.prefix;
        Chat.prefix = "#";
        try {
            // EVENT_BUS.post returns true when a handler cancelled the event, so "#help" is taken
            // as a command and "hello" is passed through.
            assertTrue(MinecraftForge.EVENT_BUS.post(new ClientChatEvent("#help")));
            assertFalse(MinecraftForge.EVENT_BUS.post(new ClientChatEvent("hello")));
        } finally {
            Chat.prefix = prefix;
        }
    }
}
