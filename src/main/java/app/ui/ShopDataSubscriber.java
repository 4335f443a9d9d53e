package app.ui;

import android.util.Log;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.shop.ShopData;

import rx.Subscriber;

/**
 * End of the splash's shop-data chain: records whether the server answered with success and sets
 * the server flag; on an error all three chain flags are set, so the splash still redirects.
 */
public class ShopDataSubscriber extends Subscriber<ShopData> {
    private final WelcomePageActivity activity;

    public ShopDataSubscriber(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ShopData shopData) {
        WelcomePageActivity.setResultFlag(activity, shopData != null
                && ApiResultCode.API0001.toString().equals(shopData.getReturnCode()));
    }

    @Override
    public void onCompleted() {
        WelcomePageActivity.setServerReady(activity, true);
        WelcomePageActivity.redirectIfReady(activity);
    }

    @Override
    public void onError(Throwable e) {
        Log.w("ShopDataSubscriber", "shop data failed", e);
        WelcomePageActivity.setResultFlag(activity, false);
        WelcomePageActivity.setDataReady(activity, true);
        WelcomePageActivity.setInitDone(activity, true);
        WelcomePageActivity.setServerReady(activity, true);
        WelcomePageActivity.redirectIfReady(activity);
    }
}
