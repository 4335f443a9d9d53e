/*
 * Adds a left gap before every list item except the first.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts 8dp between the items of a horizontal list.
 */
final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap. So does NO_POSITION (-1), for a view the adapter has removed.
        if (parent.getChildAdapterPosition(view) > 0) {
            // Converts 8dp to pixels and rounds; at density 2.625 that is 21 pixels.
            outRect.left = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    view.getResources().getDisplayMetrics()));
        }
    }
}
