/*
 * Logs analytics calls through android.util.Log under the tag "Analytics". Screen tracking takes
 * two steps. trackScreen, sendScreen or setScreenName store a name in one static field.
 * sendPending, dispatch or sendScreenView then log whatever name is stored at that moment.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * The app's facade over its analytics service, which isn't here: each call logs its event.
 */
public final class AnalyticsTracker {
    private static final String TAG = "Analytics";
    /**
     * Shared by every caller and overwritten by each set; a send before any set logs "screen
     * null".
     */
    private static String screenName;

    private AnalyticsTracker() {
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void init() {
        Log.i(TAG, "init");
    }

    public static void attach(Activity activity) {
        Log.i(TAG, "attach " + activity.getClass().getSimpleName());
    }

    public static void trackUri(Uri uri) {
        Log.i(TAG, "uri " + uri);
    }

    public static void trackScreen(String name) {
        setScreenName(name);
    }

    public static void sendPending() {
        sendScreenView();
    }

    public static void sendScreen(String name) {
        setScreenName(name);
    }

    public static void dispatch() {
        sendScreenView();
    }

    public static void setScreenName(String name) {
        screenName = name;
    }

    public static void sendScreenView() {
        Log.i(TAG, "screen " + screenName);
    }

    public static void trackEvent(String category, String action, String label) {
        // Each part is joined as given, so a null label appears as "null".
        Log.i(TAG, "event " + category + "/" + action + "/" + label);
    }

    public static void sendEvent(String category, String action) {
        Log.i(TAG, "event " + category + "/" + action);
    }
}
