package app.ui;

import android.content.DialogInterface;

/**
 * "Stay" after a sale page was added from the reach-quantity screen: closes the dialog.
 */
final class NegativeButtonListener implements DialogInterface.OnClickListener {
    private final ReachQtyPromotionFragment fragment;

    NegativeButtonListener(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
