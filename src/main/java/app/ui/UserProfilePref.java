package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's profile preferences (file com.torlanix.userprofile): the auth token, the push guid
 * (com.torlanix.app.guid) and the push registration id; absent values read as "".
 */
public class UserProfilePref {
    private static final String AUTH_TOKEN = "com.torlanix.app.authtoken";
    private final SharedPreferences prefs;

    public UserProfilePref() {
        this.prefs = MainApplication.getInstance().getSharedPreferences("com.torlanix.userprofile", Context.MODE_PRIVATE);
    }

    public String getAuthToken() {
        return getString(AUTH_TOKEN);
    }

    public void setAuthToken(String token) {
        putString(AUTH_TOKEN, token);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
