package app.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * Leaves the splash for the main screen (HostActivity), passing on the launch intent's data and
 * extras, and finishes the splash.
 */
public class ScreenNavigator {
    private final Activity activity;

    public ScreenNavigator(Activity activity) {
        this.activity = activity;
    }

    /** Opens the main screen at the given screen index (an extra of the same name). */
    public void navigate(int screen) {
        Intent launch = activity.getIntent();
        Intent intent = new Intent(activity, HostActivity.class);
        if (launch != null) {
            intent.setData(launch.getData());
            if (launch.getExtras() != null) {
                intent.putExtras(launch.getExtras());
            }
        }
        intent.putExtra("com.torlanix.extra.screen", screen);
        activity.startActivity(intent);
        activity.finish();
    }
}
