package app.core;

import java.util.ArrayList;
import java.util.List;

import app.data.model.Element;

/**
 * The goals being tracked and the one in focus (null when none).
 */
public class Tracker {
    public static Element current;
    public static final List<Element> elements = new ArrayList<>();
}
