package app.ui;

import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.torlanix.WelcomePageActivity;

/**
 * Facebook's deferred app link for the splash: a link found becomes the launch intent's data (so
 * the redirect passes it on); with or without one, the deep-link flag is set on the main thread.
 */
public class DeferredAppLinkHandler implements AppLinkData.CompletionHandler {
    private final WelcomePageActivity activity;

    public DeferredAppLinkHandler(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData data) {
        final Uri link = data == null ? null : data.getTargetUri();
        // Called on a background thread; the flags are only touched on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (link != null && activity.getIntent() != null) {
                    activity.getIntent().setData(link);
                }
                WelcomePageActivity.setDeepLinkReady(activity, true);
                WelcomePageActivity.redirectIfReady(activity);
            }
        });
    }
}
