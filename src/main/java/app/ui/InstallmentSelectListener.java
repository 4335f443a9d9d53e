/*
 * Handles two callbacks from the cart page. A page change bumps the fragment's change counter,
 * then selects the page, refreshes and updates views, in that order. An installment choice opens
 * ShopInstallmentActivity with slide animations and passes the chosen installment type in a
 * bundle.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

final class InstallmentSelectListener implements Listener {
    private ShoppingCartPageFragment fragment;

    InstallmentSelectListener(ShoppingCartPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageChanged(int page) {
        fragment.changeCount++;
        ShoppingCartPageFragment.selectPage(fragment, page);
        fragment.refresh();
        ShoppingCartPageFragment.updateViews(fragment);
    }

    @Override
    public final void onInstallmentSelected(InstallmentSelection selection) {
        FragmentActivity activity = fragment.getActivity();
        // Only the installment type, not the whole selection, is passed on as a Parcelable.
        InstallmentShopInstallmentList installmentType = selection.installment.getInstallmentType();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.extra.shopinstallmentlist", installmentType);
        Navigator builder = new Navigator();
        builder.targetClass = ShopInstallmentActivity.class;
        builder.action = "com.torlanix.CONTENT_REDIRECT";
        builder.enterAnimRes = R.anim.slide_in_right;
        builder.exitAnimRes = R.anim.slide_out_left;
        builder.args = bundle;
        builder.start(activity);
    }
}
