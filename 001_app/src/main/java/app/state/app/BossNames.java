package app.state.app;

/**
 * Names of the bosses whose bar shows absolute health. The part ships none.
 */
public class BossNames {
    public static final String[] TRACKED_BOSS = new String[0];
}
