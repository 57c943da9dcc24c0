/*
 * Routes chat components to the local player's chat, gated by a static suppressed flag that starts
 * true. Each send method builds or receives a component and returns unless suppressed is set. It
 * then stores the component in the static queue when func_71410_x() or its field_71439_g is null,
 * or hands it to deliver. deliver posts a Forge ClientChatReceivedEvent unless
 * ChatSettings.skipChatEvents is set, and prints the component if no listener canceled it.
 */
package app.Errors.BookPageCodec;

import java.util.ArrayDeque;
import java.util.Queue;

import app.Errors.app.BlockPathFinder;
import app.config.chat.ChatFormat;
import app.config.chat.ChatSettings;
import app.data.BookPageCodec.AbstractJsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

public class pendingEntities {

    public static Queue<IChatComponent> queue;
    private static boolean suppressed;
    /**
     * Set once in the static block; sendText places it between the prefix and the message.
     */
    private static final String JsonStatsStore;

    private pendingEntities() {
    }

    public static void sendOrQueue(IChatComponent component) {
        // isEnabled is the inverse of suppressed, so the component goes out only while suppressed
        // is true.
        if (isEnabled()) {
            return;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft == null || minecraft.field_71439_g == null) {
            queue.add(component);
        } else {
            deliver(component);
        }
    }

    public static void send(Object value) {
        sendOrQueue(new BlockPathFinder(value));
    }

    public static void sendText(String message) {
        boolean enabled = isEnabled();
        // The component is built before the check, so ChatFormat.getInstance() runs even when the
        // message is dropped; unlike sendTextIfSuppressed, JsonStatsStore sits between prefix and
        // text.
        IChatComponent component = new ChatComponentText(ChatFormat.getInstance().getPrefix() + JsonStatsStore + message);
        if (enabled) {
            return;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft == null || minecraft.field_71439_g == null) {
            queue.add(component);
        } else {
            deliver(component);
        }
    }

    public static void sendTextIfSuppressed(String message) {
        boolean isSuppressed = isSuppressed();
        IChatComponent component = new ChatComponentText(ChatFormat.getInstance().getPrefix() + message);
        if (!isSuppressed) {
            return;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft == null || minecraft.field_71439_g == null) {
            queue.add(component);
        } else {
            deliver(component);
        }
    }

    public static void deliver(IChatComponent component) {
        // Captured before the event is posted; when false, delivery ends once the event path has
        // run.
        boolean enabled = isEnabled();
        if (!ChatSettings.skipChatEvents) {
            ClientChatReceivedEvent event =
                    new ClientChatReceivedEvent((byte) 1, component);
            MinecraftForge.EVENT_BUS.post(event);
            if (!event.isCanceled()) {
                Minecraft.func_71410_x().field_71439_g.func_145747_a(component);
            }
            if (!enabled) {
                return;
            }
        }

        // Reached directly when skipChatEvents is set, which bypasses the event bus.
        Minecraft.func_71410_x().field_71439_g.func_145747_a(component);
    }

    public static void addPage(String message) {
        AbstractJsonObject.getPages().add(message);
    }

    public static void setSuppressed(boolean value) {
        suppressed = value;
    }

    public static boolean isSuppressed() {
        return suppressed;
    }

    public static boolean isEnabled() {
        return !isSuppressed();
    }

    static {
        // Starting suppressed means the send methods deliver from class load on.
        setSuppressed(true);

        // XOR-decodes the string constant with a rotating key.
        char[] encoded = "".toCharArray();
        int offset = 114;
        // Each character is XORed with offset ^ key, with the key cycling by index % 7; index 8
        // gives key 28 and mask 114 ^ 28 = 110.
        for (int index = 0; index < encoded.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 121;
                    break;
                case 4:
                    key = 42;
                    break;
                case 5:
                    key = 94;
                    break;
                default:
                    key = 56;
                    break;
            }
            encoded[index] = (char) (encoded[index] ^ (offset ^ key));
        }
        JsonStatsStore = new String(encoded).intern();

        // Created in the static block, so the queue exists before any send method is called from
        // another class.
        queue = new ArrayDeque<>();
    }
}
