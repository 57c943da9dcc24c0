/*
 * Click event carrying a page string; each construction appends it to the shared static pages list
 * and takes the next id from the static counter, starting at 0.
 */
package app.Errors.BookPageCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.event.ClickEvent;

public class PageClickEvent extends ClickEvent {
    public String page;
    public int id;
    public static int count = 0;
    public static List<String> pages = new ArrayList<>();

    public PageClickEvent(ClickEvent.Action action, String paramString, String page){
        super(action, paramString);
        this.page = page;
        pages.add(page);
        id = count;
        count = count + 1;
    }
}
