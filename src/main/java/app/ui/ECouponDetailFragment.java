/*
 * Shows an e-coupon's detail. The values come from arguments set by newInstance.
 */
package app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * An e-coupon's detail (its id, where it was opened from, whether it can be chosen).
 */
public class ECouponDetailFragment extends BaseFragment {
    static final String ARG_COUPON_ID = "com.torlanix.ecoupon.detail.id";
    static final String ARG_SOURCE = "com.torlanix.ecoupon.detail.source";
    static final String ARG_SELECTABLE = "com.torlanix.ecoupon.detail.selectable";

    /**
     * The values go into the arguments bundle, which the framework keeps when it recreates the
     * fragment. The enum source is stored as a Serializable.
     */
    static ECouponDetailFragment newInstance(int couponId, ECouponSource source, boolean selectable) {
        Bundle args = new Bundle();
        args.putInt(ARG_COUPON_ID, couponId);
        args.putSerializable(ARG_SOURCE, source);
        args.putBoolean(ARG_SELECTABLE, selectable);
        ECouponDetailFragment fragment = new ECouponDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        // Only the coupon id is shown. getArguments is used without a null check, so the fragment
        // must be created with arguments such as those from newInstance. A missing id key reads as
        // 0.
        view.setText(getString(R.string.ecoupon_detail_format, getArguments().getInt(ARG_COUPON_ID)));
        return view;
    }
}
