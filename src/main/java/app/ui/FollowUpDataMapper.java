package app.ui;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.shop.ShopData;

import rx.Observable;
import rx.functions.Func1;

/**
 * Second step of the splash's shop-data chain: restores the login when needed, then sets the
 * init flag.
 */
public class FollowUpDataMapper implements Func1<ShopData, Observable<ShopData>> {
    private final WelcomePageActivity activity;

    public FollowUpDataMapper(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<ShopData> call(ShopData shopData) {
        WelcomePageActivity.restoreAuthIfNeeded(activity);
        WelcomePageActivity.setInitDone(activity, true);
        WelcomePageActivity.redirectIfReady(activity);
        return Observable.just(shopData);
    }
}
