package app.ui;

import android.content.Context;

/**
 * The basket's sign-in gate: {@code isLoggedIn} while an auth cookie is stored. requireLogin opens
 * the login screen for a login (it closes once signed in); the callback runs on the first resume
 * after a sign-in.
 */
final class BasketLoginSession {
    boolean isLoggedIn;
    private Context context;
    private BasketLoginCallback pending;

    /** Reads the stored sign-in; runs a waiting callback once signed in. */
    void onResume(Context context) {
        this.context = context;
        isLoggedIn = AuthPreferences.get(context).prefs.getString("com.torlanix.cookie.auth", null) != null;
        if (pending != null && isLoggedIn) {
            BasketLoginCallback callback = pending;
            pending = null;
            callback.onLoggedIn();
        }
    }

    void requireLogin(BasketLoginCallback callback) {
        pending = callback;
        ActivityLauncher.openEntry(context);
    }
}
