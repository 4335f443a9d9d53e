/*
 * Uses a plain TextView as its view and starts the shop's location call when that view is created.
 * The reply goes to ApiResponseSubscriber, which calls back showLocation on success or
 * showRetryDialog otherwise.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.location.LocationData;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * Shows the shop's location message; when the call fails it offers a retry in a dialog.
 */
public class ApiRetryOwner extends BaseFragment {
    int shopId = 1072;
    private TextView messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageView = new TextView(getActivity());
        // Registered with BaseFragment so the call is unsubscribed when the fragment is destroyed.
        addSubscription(TorlaNixApiClient.getLocationData(shopId, null, null)
                .subscribe(new ApiResponseSubscriber(new ApiRetryClickListener(this))));
        return messageView;
    }

    void showLocation(LocationData data) {
        // Uses the messageView made in onCreateView, so it must run after that.
        messageView.setText(data.getMessage());
    }

    /**
     * The positive button loads again; nothing is shown while detached.
     */
    void showRetryDialog() {
        // The reply can arrive after the fragment has left its activity, and AlertDialog.Builder
        // needs that activity as its context.
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.api_retry_message)
                .setPositiveButton(R.string.api_retry, new ApiRetryClickListener(this))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }
}
