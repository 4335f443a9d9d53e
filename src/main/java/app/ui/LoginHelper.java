package app.ui;

import com.torlanix.WelcomePageActivity;

/**
 * The splash's view of the login: the auth key that push tokens are registered under.
 */
public class LoginHelper {
    private final WelcomePageActivity activity;

    public LoginHelper(WelcomePageActivity activity) {
        this.activity = activity;
    }

    /** The stored auth cookie value, or "" when not logged in. */
    public String getAuthKey() {
        return AuthPreferences.get(activity).prefs.getString("com.torlanix.cookie.auth", "");
    }
}
