/*
 * Turns a click into the dialog callback's onSuccess, using the item given at construction.
 */
package app.ui;

import android.view.View;

final class ItemActionClickListener implements View.OnClickListener {
    private PayWayDialog presenter;
    private PayWayDialogData item;

    ItemActionClickListener(PayWayDialog presenter, PayWayDialogData item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override public final void onClick(View view) {
        presenter.callback.onSuccess(item);
    }
}
