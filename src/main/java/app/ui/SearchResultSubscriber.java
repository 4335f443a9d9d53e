/*
 * Passes a search page to BasketOwnerFragment, either replacing or appending results by the
 * refresh flag.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.search.ShopSalePageBySearch;

final class SearchResultSubscriber extends BaseSubscriber {
    private BasketOwnerFragment owner;
    private boolean isRefresh;

    SearchResultSubscriber(BasketOwnerFragment owner, boolean isRefresh) {
        this.owner = owner;
        this.isRefresh = isRefresh;
    }

    /**
     * Any object other than ShopSalePageBySearch fails the cast. Without a swipe layout the view
     * updates are skipped, but the loaded flag and onLoadFinished still run.
     */
    @Override public final void onNext(Object object) {
        final ShopSalePageBySearch data = (ShopSalePageBySearch) object;
        if (owner.swipeRefreshLayout != null) {
            owner.swipeRefreshLayout.setRefreshing(false);
            owner.loadingView.setVisibility(View.GONE);
            if (isRefresh) {
                BasketOwnerFragment.showRefreshedResult(owner, data);
            } else {
                BasketOwnerFragment.appendResult(owner, data);
            }
        }
        BasketOwnerFragment.setLoaded(owner, true);
        BasketOwnerFragment.onLoadFinished(owner);
    }
}
