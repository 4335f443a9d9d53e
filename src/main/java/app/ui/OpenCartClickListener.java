/*
 * Dialog button handler that opens CartActivity from the fragment's activity with
 * FLAG_ACTIVITY_CLEAR_TOP, so an existing CartActivity in the task comes forward and the
 * activities above it close; the dialog and the clicked button are ignored.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class OpenCartClickListener implements DialogInterface.OnClickListener {
    private CartResultHandler handler;

    OpenCartClickListener(CartResultHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = handler.fragment.getActivity();
        Intent intent = new Intent(context, CartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
