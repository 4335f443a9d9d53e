package app.ui;

import android.support.v7.widget.GridLayoutManager;

/**
 * Sale pages take one of the two columns; the card and the header take both.
 */
final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final ReachQtyPromotionFragment fragment;

    GridSpanSizeLookup(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return ReachQtyPromotionFragment.getItems(fragment).get(position) instanceof SalePageItem ? 1 : 2;
    }
}
