/*
 * Checks that each property type accepts only values inside its range and keeps the last accepted
 * one, and that modules and their properties are found by name in any case. Each setValue call
 * returns whether the value was taken; formatValue then shows the value held.
 */
package myau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PropertyTest {
    @Test
    public void numbersOutsideTheirBoundsAreRefusedAndTheValueKept() {
        FloatProperty range = new FloatProperty("range", 3.0F, 1.0F, 6.0F);
        // Bounds are inclusive: 6.0, the maximum itself, is accepted.
        assertTrue(range.setValue(6.0F, (short) 0, 1L));
        assertFalse(range.setValue(6.5F, (short) 0, 1L));
        // NaN is refused as well, and after both refusals formatValue still shows the 6.0 accepted
        // above.
        assertFalse(range.setValue(Float.NaN, (short) 0, 1L));
        assertEquals("6.0", range.formatValue(1L));
        IntegerProperty delay = new IntegerProperty("delay", 3, 0, 8);
        // The minimum 0 is accepted; -1 and 9 lie outside 0..8.
        assertTrue(delay.setValue(0, (short) 0, 1L));
        assertFalse(delay.setValue(-1, (short) 0, 1L));
        assertFalse(delay.setValue(9, (short) 0, 1L));
        assertEquals("0", delay.formatValue(1L));
    }

    @Test
    public void indexAndHexStayInTheirRangeAndShowTheirForm() {
        // The valid indexes are 0 and 1, one per mode name; formatValue returns the name at the
        // index, so 1 reads "Rage".
        IndexProperty mode = new IndexProperty("mode", 0, "Legit", "Rage");
        assertTrue(mode.setValue(1, (short) 0, 1L));
        assertFalse(mode.setValue(2, (short) 0, 1L));
        assertFalse(mode.setValue(-1, (short) 0, 1L));
        assertEquals("Rage", mode.formatValue(1L));
        HexProperty colour = new HexProperty("colour", 0);
        // 0x00ff7f (65407) is accepted and 0x1000000, one past 0xFFFFFF, is refused; formatValue
        // pads to six upper-case hex digits, giving "00FF7F".
        assertTrue(colour.setValue(Integer.parseInt("00ff7f", 16), (short) 0, 1L));
        assertFalse(colour.setValue(0x1000000, (short) 0, 1L));
        assertEquals("00FF7F", colour.formatValue(1L));
    }

    @Test
    public void modulesAndTheirPropertiesAreFoundByNameInAnyCase() {
        ModuleManager manager = new ModuleManager();
        Module sprint = new Module("Sprint");
        manager.modules.put(Module.class, sprint);
        PropertyManager index = new PropertyManager();
        BooleanProperty legit = new BooleanProperty("Legit", true);
        index.byClass.put(Module.class, Arrays.asList(new IntegerProperty("delay", 3, 0, 8), legit));
        // "sPRINT" finds "Sprint", and a name with no module gives null rather than an exception.
        assertSame(sprint, manager.getModule("sPRINT"));
        assertNull(manager.getModule("speed"));
        // getProperty searches the list stored under Module.class, the class of sprint, and
        // matches "legit" to "Legit".
        assertSame(legit, index.getProperty(sprint, "legit", 1L));
        assertNull(index.getProperty(sprint, "speed", 1L));
    }
}
