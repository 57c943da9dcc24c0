package app.utils.common;

import net.minecraft.event.ClickEvent;

/**
 * Clicking puts the text into the chat field, from where it can be copied.
 */
public class CustomClickEvent extends ClickEvent {
    public CustomClickEvent(String text) {
        super(ClickEvent.Action.SUGGEST_COMMAND, text);
    }
}
