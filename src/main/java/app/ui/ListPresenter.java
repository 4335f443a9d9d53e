package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.login.ThirdPartyAuthInfoRoot;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action0;

/**
 * Loads a layout-template block and the shop's third-party auth info for a view, keeps them and
 * hands them to its listeners.
 */
public final class ListPresenter {
    ArrayList<LayoutTemplateData> results;
    ResultListener resultListener;
    ThirdPartyAuthInfoRoot authInfo;
    AuthListener authListener;
    ProgressView view;

    /**
     * Loads the templates of the block named code; the progress is hidden when the load ends.
     */
    Subscription loadResults(int shopId, String code) {
        return TorlaNixApiClient.getLayoutTemplates(shopId, code)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        view.hideProgress();
                    }
                })
                .subscribe(new ListResultSubscriber(this));
    }

    Subscription loadAuthInfo(int shopId) {
        return TorlaNixApiClient.getThirdPartyAuthInfo(shopId).subscribe(new ThirdPartyAuthSubscriber(this));
    }

    /** Receives the loaded templates. */
    public interface ResultListener {
        void onResult(ArrayList<LayoutTemplateData> results);
    }

    /** Receives auth info that says the shop uses a third-party auth number. */
    public interface AuthListener {
        void onAuthInfo(ThirdPartyAuthInfoRoot authInfo);
    }

    /** The view that shows a progress indicator while loading. */
    public interface ProgressView {
        void hideProgress();
    }
}
