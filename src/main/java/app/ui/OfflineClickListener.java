package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.torlanix.WelcomePageActivity;

/**
 * Retry on the splash's offline page: once the network is back, hides the offline content and
 * loads again.
 */
public class OfflineClickListener implements View.OnClickListener {
    private final WelcomePageActivity activity;

    public OfflineClickListener(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            WelcomePageActivity.hideOfflineContent(activity);
            WelcomePageActivity.reload(activity);
        }
    }
}
