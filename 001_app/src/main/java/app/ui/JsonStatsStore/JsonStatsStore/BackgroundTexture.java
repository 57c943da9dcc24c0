/*
 * Callback contract that receives a Forge client chat event, two strings and a boolean flag.
 */
package app.ui.JsonStatsStore.JsonStatsStore;

import net.minecraftforge.client.event.ClientChatReceivedEvent;

public interface BackgroundTexture {
  void onChat(
      ClientChatReceivedEvent event,
      String horizontalAlignment,
      String clientSide,
      boolean centered
  );
}
