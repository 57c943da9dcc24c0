/*
 * Keeps one shared SaveData whose single Profile owns one MythosTracker, so every caller of
 * getInstance().getProfile().getMythosTracker() gets the same tracker.
 */
package mod.config.general;

import mod.features.tracking.MythosTracker;

/**
 * Saved data of the player's profile.
 */
public class SaveData {
    private static final SaveData INSTANCE = new SaveData();

    /**
     * Final, so the profile object is never replaced.
     */
    private final Profile profile = new Profile();

    public static SaveData getInstance() {
        return INSTANCE;
    }

    public Profile getProfile() {
        return profile;
    }

    public static class Profile {
        private final MythosTracker mythosTracker = new MythosTracker();

        public MythosTracker getMythosTracker() {
            return mythosTracker;
        }
    }
}
