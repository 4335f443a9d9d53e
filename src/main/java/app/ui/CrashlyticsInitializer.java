package app.ui;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Starts crash reporting with the given kit.
 */
public final class CrashlyticsInitializer {

    private CrashlyticsInitializer() {
    }

    public static void init(Context context, Crashlytics kit) {
        Crashlytics.start(kit);
    }
}
