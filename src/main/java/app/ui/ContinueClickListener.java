package app.ui;

import android.content.DialogInterface;

/**
 * The cart warning dialog's "continue": closes the dialog and stays on the page.
 */
final class ContinueClickListener implements DialogInterface.OnClickListener {
    private final CartResultHandler handler;

    ContinueClickListener(CartResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
