package app.ui;

/**
 * Body of the notify-profile request: the device's push guid.
 */
public class GuidRequest {
    public String guid;

    /**
     * Reads the guid stored in the user profile under prefKey ("" when absent).
     */
    public GuidRequest withKey(String prefKey) {
        this.guid = new UserProfilePref().getString(prefKey);
        return this;
    }
}
