package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages the solver panels show.
 */
public class Workspace {
    public static final State state = new State();

    public static class State {
        public List<?> pages = new ArrayList<>();
    }
}
