/*
 * Receives a PromotionDetail page, adds each of its target sale pages to the end of the fragment's
 * items as a SalePageItem, and tells the adapter only about the new range.
 */
package app.ui;

import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;

/**
 * Appends the next page of the promotion's sale pages to the reach-quantity grid.
 */
final class LoadMoreSubscriber extends BaseSubscriber {
    private final ReachQtyPromotionFragment fragment;

    LoadMoreSubscriber(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object object) {
        PromotionDetail detail = (PromotionDetail) object;
        // A null or empty page adds nothing and sends no notification.
        if (detail.TargetSalePageList == null || detail.TargetSalePageList.isEmpty()) {
            return;
        }
        // The old size is the first new position: with 10 items and 4 new ones, positions 10 to 13
        // are reported as inserted.
        int start = fragment.items.size();
        for (SalePageShort salePage : detail.TargetSalePageList) {
            fragment.items.add(new SalePageItem(salePage));
        }
        fragment.promotionAdapter.notifyItemRangeInserted(start, detail.TargetSalePageList.size());
    }
}
