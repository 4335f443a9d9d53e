/*
 * A dialog button handler that finishes the activity hosting the cart result handler's fragment.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The cart error dialog's button: closes the cart page.
 */
final class CloseClickListener implements DialogInterface.OnClickListener {
    private final CartResultHandler handler;

    CloseClickListener(CartResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = handler.fragment.getActivity();
        // A detached fragment returns a null activity, and then nothing is closed.
        if (activity != null) {
            activity.finish();
        }
    }
}
