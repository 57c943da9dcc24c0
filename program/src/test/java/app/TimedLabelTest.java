package app;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.Errors.BookPageCodec.TimedLabel;

import org.junit.Test;

public class TimedLabelTest {
    @Test
    public void labelsSortByTheirTimeLongestFirst() {
        TreeSet<TimedLabel> set = new TreeSet<>();
        set.add(new TimedLabel("one", 1.0));
        set.add(new TimedLabel("three", 3.0));
        set.add(new TimedLabel("two", 2.5));
        List<String> order = new ArrayList<>();
        for (TimedLabel label : set) {
            order.add(label.getLabel());
        }
        assertEquals(List.of("three", "two", "one"), order);
    }
}
