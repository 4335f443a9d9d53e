package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Go to the cart" after a sale page was added from the reach-quantity screen.
 */
final class PositiveButtonListener implements DialogInterface.OnClickListener {
    private final ReachQtyPromotionFragment fragment;

    PositiveButtonListener(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), CartActivity.class));
        }
    }
}
