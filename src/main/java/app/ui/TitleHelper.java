package app.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Sets a screen's title on the host's action bar, or on the window when it has none.
 */
public final class TitleHelper {
    private TitleHelper() {
    }

    public static void setTitle(String title, AppCompatActivity host) {
        if (host == null) {
            return;
        }
        if (host.getSupportActionBar() != null) {
            host.getSupportActionBar().setTitle(title);
        } else {
            host.setTitle(title);
        }
    }
}
