package app.ui;

import android.view.View;

import com.torlanix.data.model.promotion.PromotionDetail;

/**
 * Fills the reach-quantity grid on its first load: the card, then the header and the sale pages.
 */
final class FetchCartSubscriber extends BaseSubscriber {
    private final ReachQtyPromotionFragment fragment;

    FetchCartSubscriber(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object object) {
        PromotionDetail detail = (PromotionDetail) object;
        fragment.items.clear();
        ReachQtyPromotionItem card = new ReachQtyPromotionItem();
        card.cart = fragment.cart;
        card.promotionId = fragment.promotionId;
        fragment.items.add(card);
        ReachQtyPromotionFragment.addPromotionItems(fragment, detail);
        fragment.promotionAdapter.items = fragment.items;
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.cart != null && fragment.cart.getShoppingCartData() != null
                && fragment.cart.getShoppingCartData().getReachQtyPromotionList() != null) {
            fragment.bindCartToItems();
        } else {
            fragment.promotionAdapter.notifyDataSetChanged();
        }
    }

    /** A failed load leaves the grid empty, so the next resume fetches again. */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.onRetry();
    }
}
