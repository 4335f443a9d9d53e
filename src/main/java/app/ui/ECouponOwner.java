package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.data.model.ecoupon.ECouponList;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * Owns the cart's e-coupon choice in the picker: lists the shop's e-coupons as rows that report
 * to an ECouponSelectCallback.
 */
final class ECouponOwner {
    final ECouponPickerFragment ownerFragment;
    final ECouponActionHost.SelectListener selectListener;

    ECouponOwner(ECouponPickerFragment ownerFragment) {
        this.ownerFragment = ownerFragment;
        this.selectListener = new ECouponSelectCallback(this);
    }

    /** Loads the e-coupons into {@code container}, one row each. */
    void load(final ViewGroup container) {
        ownerFragment.addSubscription(TorlaNixApiClient.getECouponList(1072).subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object object) {
                ECouponList list = (ECouponList) object;
                container.removeAllViews();
                if (list.getData() == null) {
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                for (ECouponCouponDetail coupon : list.getData()) {
                    View row = inflater.inflate(R.layout.shoppingcart_ecoupon_row, container, false);
                    ((TextView) row.findViewById(R.id.clicked)).setText(coupon.Title);
                    bindRow(row, row.findViewById(R.id.shoppingcart_ecoupon_detail), coupon);
                    container.addView(row);
                }
            }
        }));
    }

    /** Wires a coupon row: its detail view opens the detail, a tap on the row chooses the coupon. */
    void bindRow(final View row, View detailView, final ECouponCouponDetail coupon) {
        detailView.setTag(coupon);
        detailView.setOnClickListener(selectListener::onDetailClick);
        row.setOnClickListener(v -> selectListener.onCouponSelected(row, coupon));
    }
}
