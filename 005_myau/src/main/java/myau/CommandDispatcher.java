// The command registry: holds the chat commands, takes each chat line the player types that starts with
// the prefix, splits it at spaces into the command name and its arguments, and runs the command that
// goes by that name.
package myau;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class CommandDispatcher {
    // The runtime's own key is hidden; the commands take their working branches with a positive key.
    private static final long KEY = 1L;

    public final ArrayList<ActionBase> actions = new ArrayList<>();

    @SubscribeEvent
    public void onChat(ClientChatEvent event) throws IllegalAccessException {
        String line = event.getMessage();
        if (!line.startsWith(Chat.prefix)) {
            return;
        }
        event.setCanceled(true);
        ArrayList<String> args = new ArrayList<>(Arrays.asList(line.substring(Chat.prefix.length()).split(" ")));
        ActionBase action = find(args.get(0));
        if (action != null) {
            action.run(KEY, args);
        }
    }

    public ActionBase find(String name) {
        for (ActionBase action : actions) {
            for (String entry : action.entries) {
                if (!name.isEmpty() && entry.equalsIgnoreCase(name)) {
                    return action;
                }
            }
        }
        return null;
    }
}
