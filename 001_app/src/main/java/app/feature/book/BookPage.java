package app.feature.book;

import java.util.List;

/**
 * One page of the book screen: a title over its lines.
 */
public class BookPage {
    public final String title;
    public final List<String> lines;

    public BookPage(String title, List<String> lines) {
        this.title = title;
        this.lines = lines;
    }
}
