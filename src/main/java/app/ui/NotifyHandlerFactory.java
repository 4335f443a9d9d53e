package app.ui;

import android.support.v4.app.FragmentActivity;

/**
 * The notify handler of an activity's application.
 */
public final class NotifyHandlerFactory {

    private NotifyHandlerFactory() {
    }

    /** The application's handler, or null without an activity or a providing application. */
    public static NotifyHandler create(FragmentActivity activity) {
        if (activity == null || !(activity.getApplication() instanceof NotifyHandlerProvider)) {
            return null;
        }
        return ((NotifyHandlerProvider) activity.getApplication()).getNotifyHandler();
    }
}
