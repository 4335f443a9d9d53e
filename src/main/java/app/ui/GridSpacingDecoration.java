package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around the cards of a grid: half of each spacing on every side, so neighbouring cards
 * are a full spacing apart.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /** Columns as the caller counts them; the even half-spacing does not depend on it. */
    int spanCount;
    int horizontalSpacing;
    int verticalSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
    }
}
