package app.ui;

import com.torlanix.WelcomePageActivity;

/**
 * Restores the login from the stored auth cookie: the auth token again, and the WebView cookies.
 */
public class AuthRestoreRunnable implements Runnable {
    private final WelcomePageActivity activity;

    public AuthRestoreRunnable(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String auth = AuthPreferences.get(activity).prefs.getString("com.torlanix.cookie.auth", null);
        if (auth != null) {
            new UserProfilePref().setAuthToken(auth);
        }
        CookieHelper.syncCookies(activity);
    }
}
