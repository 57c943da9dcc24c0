package app.feature.book;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages the book screen lists, under their heading.
 */
public class ApplyColorTask {
    public static String heading = "";
    public static final List<BookPage> pages = new ArrayList<>();
}
