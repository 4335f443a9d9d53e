package app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.torlanix.WelcomePageActivity;

/**
 * The splash's redirect: opens the target class named in the launch intent (with its target data
 * as extras), else the main screen; then the splash finishes.
 */
public class RedirectRunnable implements Runnable {
    private final WelcomePageActivity activity;

    public RedirectRunnable(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        Class target = WelcomePageActivity.hasTargetClass(activity)
                ? WelcomePageActivity.getTargetClass(activity) : null;
        if (target != null) {
            Intent intent = new Intent(activity, target);
            if (WelcomePageActivity.hasTargetData(activity)) {
                Bundle data = activity.getIntent().getBundleExtra(TargetIntents.EXTRA_TARGET_DATA);
                if (data != null) {
                    intent.putExtras(data);
                }
            }
            activity.startActivity(intent);
        } else {
            WelcomePageActivity.navigateNext(activity);
        }
        activity.finish();
    }
}
