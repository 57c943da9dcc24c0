package app;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import app.BackgroundTexture.BookPageCodec.BasePageTask;
import app.Errors.BookPageCodec.AlroTia;
import app.common.config.TimerSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SkillTrackerTest {
    private BasePageTask tracker;

    private Object get(String name) throws Exception {
        Field field = BasePageTask.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(tracker);
    }

    private void set(String name, Object value) throws Exception {
        Field field = BasePageTask.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(tracker, value);
    }

    @Before
    public void maxLevelTracker() throws Exception {
        // the zero-left text of the target line is a hidden string
        Main.instance.settings.showTargetProgress = false;
        // a first update loads the tracker's classes, so that time is not counted in the session below
        BasePageTask first = new BasePageTask(AlroTia.MINING);
        first.setCurrentLevel(60);
        first.update(new String[] {"+25", "Mining", "(1,000/3,000)"});
        tracker = new BasePageTask(AlroTia.MINING);
        tracker.setCurrentLevel(60);
        set("StatsCommand", 60);
        // the session started half an hour ago
        set("sessionStartMillis", System.currentTimeMillis() - 1_800_000L);
    }

    @After
    public void restore() {
        Main.instance.settings.showTargetProgress = true;
        TimerSettings.updateTimeout = 0;
    }

    @Test
    public void anActionBarUpdateGivesRateTimeLeftAndActionsLeft() throws Exception {
        tracker.update(new String[] {"+25", "Mining", "(1,000/3,000)"});
        // 25 gained in 1800 s is 50 an hour; 2,000 left at 50 an hour is 40 hours, 80 actions of 25
        assertEquals("50", get("ratePerHourText"));
        assertEquals("40:00:00", get("timeLeftText"));
        assertEquals("80", get("actionsLeftText"));

        tracker.update(new String[] {"+25", "Mining", "(1,025/3,000)"});
        assertEquals("100", get("ratePerHourText"));
        assertEquals("79", get("actionsLeftText"));
    }

    @Test
    public void aPauseFromTheUpdateTimeoutIsLeftOutOfTheRate() throws Exception {
        tracker.update(new String[] {"+25", "Mining", "(1,000/3,000)"});
        TimerSettings.updateTimeout = 10;
        set("lastUpdateMillis", System.currentTimeMillis() - 900_000L);
        tracker.pendingEntities();
        assertEquals(true, get("cancelled"));
        // the pause began 900 s ago; the next update ends it and counts only the 900 s before it
        set("pausedAtMillis", System.currentTimeMillis() - 900_000L);
        tracker.update(new String[] {"+25", "Mining", "(1,025/3,000)"});
        assertEquals(false, get("cancelled"));
        assertEquals("200", get("ratePerHourText"));
    }
}
