/*
 * Wraps AlertDialog.Builder so callers can build and show a message dialog in one call.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shows a message dialog with up to two buttons.
 */
final class DialogHelper {
    private DialogHelper() {
    }

    /** A null title, negative text or cancel listener is left out. */
    static AlertDialog showDialog(Activity activity, String title, String message,
                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener,
                                  DialogInterface.OnCancelListener cancelListener) {
        // The message and positive button are always set. A null positiveListener still leaves a
        // button that only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener);
        if (title != null) {
            builder.setTitle(title);
        }
        // negativeListener is only used when negativeText is non-null.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        // show() creates and displays the dialog. The returned instance lets the caller dismiss it
        // later.
        return builder.show();
    }
}
