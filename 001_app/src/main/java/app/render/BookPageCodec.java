package app.render;

import java.util.List;

import app.core.Tracker;
import app.data.model.Element;

class BookPageCodec {
    /** The tracked goals, drawn around the one in focus. */
    static List<Element> getPages() {
        return Tracker.elements;
    }

    /** The text colour of a goal: its colour without alpha. */
    static int getColor(Element element) {
        return element.getBackgroundColor() & 0xFFFFFF;
    }
}
