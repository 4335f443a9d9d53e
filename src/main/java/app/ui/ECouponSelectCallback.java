/*
 * Handles the two coupon list events for the shopping cart. A detail click reads the coupon from
 * the view tag and pushes its detail fragment onto the parent container, with dialog-style
 * animations and a back stack entry. Selecting a coupon records its Id with the coupon host and
 * with the ECouponManager singleton in cart mode. It then moves the highlight from the previously
 * selected view to the clicked one and finishes the activity.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;

final class ECouponSelectCallback implements ECouponActionHost.SelectListener
{
    private ECouponOwner owner;

    ECouponSelectCallback(ECouponOwner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDetailClick(View view)
    {
        final ECouponCouponDetail coupon = (ECouponCouponDetail) view.getTag();
        // The detail screen is keyed by ECouponId, while selection below uses the coupon's Id
        // field.
        final int couponSlaveId = coupon.ECouponId;
        ECouponDetailFragment ecouponDetail = ECouponDetailFragment.newInstance(couponSlaveId, ECouponSource.FROM_SHOPPING_CART, true);

        FragmentLauncher builder = FragmentLauncher.create();
        builder.addToBackStack = true;
        builder.fragment = ecouponDetail;
        builder.enterAnim = R.anim.dialog_enter;
        builder.exitAnim = R.anim.dialog_exit;
        builder.popEnterAnim = R.anim.pop_enter;
        builder.popExitAnim = R.anim.pop_exit;
        builder.containerId = R.id.parent_container;
        builder.launch(owner.ownerFragment.getActivity());
    }

    @Override
    public final void onCouponSelected(View v, ECouponCouponDetail coupon)
    {
        this.owner.ownerFragment.couponHost.setSelectedECouponSlaveId(coupon.Id);
        ECouponManager.getInstance().setSelectedId(coupon.Id);
        ECouponManager.getInstance().selectMode = ECouponManager.SelectMode.CART;

        CouponSelectionState state = this.owner.ownerFragment.couponState;
        if (state.selection.selectedView != null)
        {
            // Resource 0 clears the earlier highlight before the new one is tinted.
            state.selection.selectedView.setBackgroundResource(0);
        }

        // mark the selected coupon
        View clickedView = v.findViewById(R.id.clicked);
        ViewTintUtils.applyTint(clickedView, 0xFFFF9933, 6);
        state.selection.selectedView = v.findViewById(R.id.clicked);
        // leave now
        owner.ownerFragment.getActivity().finish();
    }
}
