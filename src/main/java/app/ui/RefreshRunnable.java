/*
 * Action for the referee row. When the referee setting is loaded, it opens the worker page at
 * once, choosing the route by requireLogin. Otherwise it marks the tap with reloadAfterLoad and
 * refreshPending and requests the setting, so RefereeSettingSubscriber opens the page when a
 * successful reply arrives.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torlanix.retrofit.TorlaNixApiClient;

final class RefreshRunnable implements Runnable {
    private PushSettingsFragment fragment;

    RefreshRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        // Set before the branch so that a reply arriving later can see a tap is waiting.
        this.fragment.refreshPending = true;
        if(this.fragment.loaded) {
            FragmentActivity activity = this.fragment.getActivity();
            if(activity != null && this.fragment.requireLogin) {
                ActivityLauncher.openWorkerPage(this.fragment.getActivity(), this.fragment.employeeColumnVisible);
            } else if(activity != null && !this.fragment.requireLogin) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.torlanix.isshow.worker", this.fragment.employeeColumnVisible);
                Navigator builder = new Navigator();
                builder.targetClass = WorkerFragment.class;
                builder.action = "com.torlanix.CONTENT_REDIRECT";
                builder.enterAnimRes = R.anim.slide_in_right;
                builder.exitAnimRes = R.anim.slide_out_left;
                builder.args = bundle;
                builder.start(activity);
            }

            // Cleared after the loaded branch even when the activity is null and nothing opened.
            this.fragment.refreshPending = false;
        } else {
            // Each tap made before loading finishes starts its own request.
            this.fragment.reloadAfterLoad = true;
            this.fragment.addSubscription(TorlaNixApiClient.getLocationRefereeSetting(1072).subscribe(new RefereeSettingSubscriber(this.fragment)));
        }

    }
}
