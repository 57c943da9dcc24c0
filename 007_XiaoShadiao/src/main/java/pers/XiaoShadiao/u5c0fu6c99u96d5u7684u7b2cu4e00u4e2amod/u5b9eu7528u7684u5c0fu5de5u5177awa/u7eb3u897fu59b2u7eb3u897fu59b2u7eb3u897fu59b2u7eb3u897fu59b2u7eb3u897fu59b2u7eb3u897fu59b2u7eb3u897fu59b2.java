package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Time marks of one run of a handler: a label, numbered marks, then a flush that logs them at debug
 * level with the time since the start.
 */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2 {
    private static final Logger LOGGER = LogManager.getLogger("hypixelhelper.profile");
    private final long start = System.nanoTime();
    private final List<String> marks = new ArrayList<>();

    /** A mark (a number or a text). */
    public void mark(Object mark) {
        marks.add(mark + "@" + (System.nanoTime() - start) / 1000 + "us");
    }

    /** A label. */
    public void label(String label) {
        marks.add(label);
    }

    public void flush() {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(String.join(" ", marks));
        }
        marks.clear();
    }
}
