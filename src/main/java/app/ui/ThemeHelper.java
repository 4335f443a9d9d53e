package app.ui;

import android.content.Context;

/**
 * Keeps the theme's default image, shown where a picture is missing.
 */
public final class ThemeHelper {
    public static int defaultImageRes;

    private ThemeHelper() {
    }

    public static void applyTheme(Context context, int defaultImage) {
        defaultImageRes = defaultImage;
    }
}
