/*
 * Dialog button listener that retries the location request: each click fetches location data for
 * the owner's shop and registers the resulting subscription with the owner.
 */
package app.ui;

import android.content.DialogInterface;

import com.torlanix.retrofit.TorlaNixApiClient;

public final class ApiRetryClickListener implements DialogInterface.OnClickListener
{
    final ApiRetryOwner owner;

    // ctor

    ApiRetryClickListener(ApiRetryOwner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.owner.addSubscription(TorlaNixApiClient.getLocationData(this.owner.shopId, null, null).subscribe(new ApiResponseSubscriber(this)));
    }
}
