/*
 * Passes only onScrolled on to the wrapped listener; scroll state changes are not passed on, so
 * paging can react only to scroll offsets.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Hands a RecyclerView's scroll events to an EndlessScrollListener.
 */
final class ScrollListenerAdapter extends RecyclerView.OnScrollListener {
    private final EndlessScrollListener listener;

    ScrollListenerAdapter(EndlessScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        listener.onScrolled(recyclerView, dx, dy);
    }
}
