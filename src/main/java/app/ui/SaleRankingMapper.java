/*
 * Rx function that stores the SaleRanking reply on the presenter. It then returns the result of
 * getRankingData for a request built by the presenter.
 */
package app.ui;

import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.retrofit.TorlaNixApiClient;

import rx.functions.Func1;

final class SaleRankingMapper implements Func1 {
    private HomeLayoutPresenter presenter;

    SaleRankingMapper(HomeLayoutPresenter presenter) {
        this.presenter = presenter;
    }

    public final Object call(Object result) {
        this.presenter.saleRanking = (SaleRanking) result;
        return TorlaNixApiClient.getRankingData(this.presenter.buildRankingRequest());
    }
}
