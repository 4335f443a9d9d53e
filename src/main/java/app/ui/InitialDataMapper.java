/*
 * Takes the shop data the splash loaded, copies its settings and custom titles into the shared
 * AppSettings maps, marks the splash's data as ready, lets the splash redirect if it can, and
 * passes the same shop data on unchanged.
 */
package app.ui;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.shop.ShopData;

import rx.Observable;
import rx.functions.Func1;

/**
 * First step of the splash's shop-data chain: fills AppSettings from the shop data, then sets
 * the data flag.
 */
public class InitialDataMapper implements Func1<ShopData, Observable<ShopData>> {
    private final WelcomePageActivity activity;

    public InitialDataMapper(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<ShopData> call(ShopData shopData) {
        ShopData.Data data = shopData == null ? null : shopData.getData();
        if (data != null) {
            // Each map is cleared before the copy, so keys missing from the new data don't survive
            // from an earlier load; a null map leaves the old contents in place.
            if (data.getSettings() != null) {
                AppSettings.settings.clear();
                AppSettings.settings.putAll(data.getSettings());
            }
            if (data.getCustomTitles() != null) {
                AppSettings.customTitles.clear();
                AppSettings.customTitles.putAll(data.getCustomTitles());
            }
        }
        // The flag is set and the redirect check runs even when shopData or its data is null.
        WelcomePageActivity.setDataReady(activity, true);
        WelcomePageActivity.redirectIfReady(activity);
        return Observable.just(shopData);
    }
}
