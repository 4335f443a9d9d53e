/*
 * Dialog button handler that sets the shared PushSettingsManager's pushEnabled flag to false,
 * whichever button index is passed.
 */
package app.ui;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    private PushSettingsFragment fragment;

    NegativeClickListener(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        PushSettingsManager.getInstance().pushEnabled = false;
    }
}
