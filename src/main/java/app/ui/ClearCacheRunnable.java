/*
 * Clears the app's cache store and the installed HTTP response cache, then shows a confirmation
 * toast if the fragment still has an activity.
 */
package app.ui;

import android.net.http.HttpResponseCache;
import android.support.v4.app.FragmentActivity;

final class ClearCacheRunnable implements Runnable {
    private PushSettingsFragment fragment;

    ClearCacheRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        FragmentActivity activity = this.fragment.getActivity();
        CacheManager.from(this.fragment.getActivity()).store.clearAll();

        try {
            // getInstalled() returns null when no HTTP cache is installed. The resulting exception
            // is caught and printed, as is a failed delete, so the toast step still runs.
            HttpResponseCache.getInstalled().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(activity != null) {
            ToastUtils.show(this.fragment.hostActivity, this.fragment.getString(R.string.settings_cleared));
        }

    }
}
