package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the two-column grid: edgeSpacing at the sides, innerSpacing between the columns,
 * rowSpacing below each entry (pixels).
 */
final class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    int innerSpacing;
    int rowSpacing;
    int edgeSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() == 1) {
            boolean left = params.getSpanIndex() == 0;
            outRect.left = left ? edgeSpacing : innerSpacing / 2;
            outRect.right = left ? innerSpacing / 2 : edgeSpacing;
        }
        outRect.bottom = rowSpacing;
    }
}
