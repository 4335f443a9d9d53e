/*
 * Handles both outcomes of the pay-way dialog. Each opens the dialog data's link page from the
 * fragment's activity, then sends an analytics event tagged agree or reject.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

final class DialogResultHandler implements PayWayDialog.Callback {
    private PayWayFragment fragment;

    DialogResultHandler(PayWayFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onSuccess(PayWayDialogData howToBuyPayWayDialogData) {
        FragmentActivity activity = fragment.getActivity();
        ActivityLauncher.openWorkerPage(howToBuyPayWayDialogData.getLink(), false).start(activity);
        AnalyticsTracker.sendEvent(fragment.getString(R.string.category_payway_dialog),
                fragment.getString(R.string.action_click_payway_agree));
    }

    /**
     * This opens the same page as onSuccess; only the analytics action differs.
     */
    @Override public final void onFailure(PayWayDialogData howToBuyPayWayDialogData) {
        ActivityLauncher
                .openWorkerPage(howToBuyPayWayDialogData.getLink(), false)
                .start(fragment.getActivity());
        AnalyticsTracker.sendEvent(fragment.getString(R.string.category_payway_dialog),
                fragment.getString(R.string.action_click_payway_reject));
    }
}
