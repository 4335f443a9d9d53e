package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The push settings' stored values: the switches (pref_*, on until turned off) and the referee
 * entries, in the app's default shared preferences.
 */
final class PushPreferences {

    private PushPreferences() {
    }

    static Snapshot from(Context context) {
        return new Snapshot(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /** The preferences as opened by from(Context). */
    static final class Snapshot {
        final SharedPreferences prefs;

        Snapshot(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        static boolean getValue(String key, SharedPreferences prefs) {
            return prefs.getBoolean(key, true);
        }

        /**
         * Flips the stored switch.
         */
        void toggle(String key, SharedPreferences prefs) {
            prefs.edit().putBoolean(key, !getValue(key, prefs)).commit();
        }
    }
}
