/*
 * Holds a TextView for an empty grid cell; bind ignores its data, so the view keeps whatever it
 * was built with.
 */
package app.ui;

import android.widget.TextView;

final class PromotionEmptyHolder extends BaseViewHolder {
    private ReachQtyGridAdapter adapter;

    PromotionEmptyHolder(ReachQtyGridAdapter adapter, TextView view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public final void bind(Object o) {
    }
}
