/*
 * Turns a click into the dialog callback's onFailure, using the item given at construction.
 */
package app.ui;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private PayWayDialog presenter;
    private PayWayDialogData item;

    ItemClickListener(PayWayDialog presenter, PayWayDialogData item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override public final void onClick(View view) {
        presenter.callback.onFailure(item);
    }
}
