/*
 * Click handler that smoothly scrolls the holder's RecyclerView back to position 0.
 */
package app.ui;

import android.view.View;

final class ScrollToTopListener implements View.OnClickListener {
    private ListHolder holder;

    ScrollToTopListener(ListHolder holder) {
        this.holder = holder;
    }

    public final void onClick(View view) {
        this.holder.recyclerView.smoothScrollToPosition(0);
    }
}
