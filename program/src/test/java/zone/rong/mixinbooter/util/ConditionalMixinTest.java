/*
 * Tests the ConditionalMixin builder against the mods that Launch.start loads: jalvinor with no
 * version, and hypixelhelper 4.7.7. requires and conflicts decide what test returns, while
 * recommends and discourages only warn. named and version narrow which mod counts as present, and
 * a malformed range is refused as soon as it is given.
 */
package zone.rong.mixinbooter.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.launchwrapper.Launch;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules against the mods the host loaded: jalvinor (no version) and hypixelhelper 4.7.7. */
public class ConditionalMixinTest {

    @BeforeClass
    public static void start() throws Exception {
        Launch.start();
    }

    @Test
    public void requiresAndConflictsDisableRecommendsAndDiscouragesOnlyWarn() {
        assertTrue(ConditionalMixin.of(true, "a.json").requires("jalvinor").test());
        assertFalse(ConditionalMixin.of(true, "a.json").requires("absent").because("needs it").test());
        assertFalse(ConditionalMixin.of(true, "a.json").conflicts("jalvinor").test());
        assertTrue(ConditionalMixin.of(true, "a.json").conflicts("absent").test());
        // Both warnings are unmet, since absent is missing and jalvinor is present, yet test still
        // passes.
        assertTrue(ConditionalMixin.of(true, "a.json").recommends("absent").discourages("jalvinor").test());
        // A false first argument makes test false whatever rules follow, and register also reports
        // false.
        assertFalse(ConditionalMixin.of(false, "a.json").test());
        assertFalse(ConditionalMixin.of(false, "a.json").register());
    }

    @Test
    public void nameAndVersionNarrowWhatCountsAsPresent() {
        assertTrue(ConditionalMixin.of(true, "a.json").requires("jalvinor").named("Jalvinor").test());
        // The mod is loaded, but a differing name means it does not count as present.
        assertFalse(ConditionalMixin.of(true, "a.json").requires("jalvinor").named("Other").test());
        assertTrue(ConditionalMixin.of(true, "a.json").conflicts("jalvinor").named("Other").test());
        // Versions compare part by part as numbers, so 4.7.7 lies in [4.7,4.10) because 7 is less
        // than 10.
        assertTrue(ConditionalMixin.of(true, "a.json").requires("hypixelhelper").version("[4.7,4.10)").test());
        // The lower bound is exclusive, so 4.7.7 itself is left out.
        assertFalse(ConditionalMixin.of(true, "a.json").requires("hypixelhelper").version("(4.7.7,)").test());
        assertTrue(ConditionalMixin.of(true, "a.json").requires("hypixelhelper").version("4.7.7").test());
        // A mod without a version is in no range.
        assertTrue(ConditionalMixin.of(true, "a.json").conflicts("jalvinor").version("[0,)").test());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMalformedVersionRangeIsRefused() {
        // "[1.0" has no closing bracket, and version throws at once, before test is reached.
        ConditionalMixin.of(true, "a.json").requires("absent").version("[1.0");
    }
}
