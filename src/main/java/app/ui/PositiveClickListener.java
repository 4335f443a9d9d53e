/*
 * Dialog button handler that sets the shared PushSettingsManager's pushEnabled flag to true,
 * whichever button index is passed.
 */
package app.ui;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    private PushSettingsFragment fragment;

    PositiveClickListener(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        PushSettingsManager.getInstance().pushEnabled = true;
    }
}
