/*
 * One static list of page strings shared by every caller; the getter hands out the list itself, so
 * changes through it are seen everywhere.
 */
package app.data.BookPageCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat lines kept as pages.
 */
public class AbstractJsonObject {
    private static final List<String> pages = new ArrayList<>();

    public static List<String> getPages() {
        return pages;
    }
}
