package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file of the auth cookies (keys com.torlanix.cookie.uauth and
 * com.torlanix.cookie.auth).
 */
public class AuthPreferences {
    public final SharedPreferences prefs;

    private AuthPreferences(Context context) {
        this.prefs = context.getSharedPreferences("com.torlanix.cookie.auth", Context.MODE_PRIVATE);
    }

    public static AuthPreferences get(Context context) {
        return new AuthPreferences(context);
    }
}
