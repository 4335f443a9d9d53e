/*
 * Starts the login screen from the fragment's activity. When the fragment is detached,
 * getActivity() is null and nothing starts.
 */
package app.ui;

import android.app.Activity;

final class OpenLoginRunnable implements Runnable {
    private PushSettingsFragment fragment;

    OpenLoginRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        Activity activity = this.fragment.getActivity();
        if(activity != null) {
            activity.startActivity(LoginIntents.createLoginIntent(activity));
        }

    }
}
