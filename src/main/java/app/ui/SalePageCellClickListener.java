package app.ui;

import android.view.View;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * A tap on a sale page of the reach-quantity grid opens that sale page.
 */
final class SalePageCellClickListener implements View.OnClickListener {
    private final ReachQtyPromotionFragment fragment;

    SalePageCellClickListener(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SalePageShort salePage = (SalePageShort) v.getTag();
        ActivityLauncher.launchSalePage(fragment.getActivity(), String.valueOf(salePage.SalePageId), null);
    }
}
