// A stand-in for the crash-reporting SDK (Crashlytics), which isn't served: it keeps the keys
// and values it is given in a map and logs them; nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The crash-reporting kit: user identity and custom keys, kept in {@link Core#values}.
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static Crashlytics instance;

    public final Core core = new Core();
    public final boolean disabled;

    private Crashlytics(boolean disabled) {
        this.disabled = disabled;
    }

    /** Makes the kit the one that getInstance returns (what Fabric.with does for the real kit). */
    public static void start(Crashlytics kit) {
        instance = kit;
        Log.i(TAG, "started, disabled=" + kit.disabled);
    }

    public static Crashlytics getInstance() {
        return instance;
    }

    public static void setUserIdentifier(String identifier) {
        if (instance != null) {
            instance.core.setString("userIdentifier", identifier);
        }
    }

    public static void setUserName(String name) {
        if (instance != null) {
            instance.core.setString("userName", name);
        }
    }

    /** Builds a kit. */
    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(disabled);
        }
    }

    /** The custom keys of the crash reports. */
    public static class Core {
        public final Map<String, Object> values = new LinkedHashMap<>();

        public void setInt(String key, int value) {
            values.put(key, value);
            Log.i(TAG, key + "=" + value);
        }

        public void setString(String key, String value) {
            values.put(key, value);
            Log.i(TAG, key + "=" + value);
        }
    }
}
