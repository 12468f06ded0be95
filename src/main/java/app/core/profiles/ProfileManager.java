/*
 * Profile mode and active profile id, held in mutable public fields.
 */
package app.core.profiles;

/**
 * The user's profiles. In SINGLE mode the account has one profile and no active profile id.
 */
public class ProfileManager {
    public enum Mode { SINGLE, MULTIPLE }

    /**
     * Starts as SINGLE, so activeProfileId may stay null.
     */
    public Mode mode = Mode.SINGLE;
    public String activeProfileId;

    public Mode getMode() {
        return mode;
    }

    public String getActiveProfileId() {
        return activeProfileId;
    }
}
