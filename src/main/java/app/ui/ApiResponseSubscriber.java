package app.ui;

import com.torlanix.data.model.location.LocationData;

/**
 * Receives the location data for an ApiRetryOwner: a success shows its message, anything else
 * offers the retry.
 */
final class ApiResponseSubscriber extends BaseSubscriber {
    private ApiRetryClickListener listener;

    ApiResponseSubscriber(ApiRetryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onNext(Object result) {
        LocationData data = (LocationData) result;
        if (data != null && ApiResultCode.API0001.toString().equals(data.getReturnCode())) {
            this.listener.owner.showLocation(data);
        } else {
            this.listener.owner.showRetryDialog();
        }
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        this.listener.owner.showRetryDialog();
    }
}
