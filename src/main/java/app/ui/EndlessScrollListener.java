package app.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks its callback for the next page when the list is scrolled to its last entry, once per list
 * size (a page that adds nothing ends the paging). Scroll events are passed on to {@code next}
 * when it is set.
 */
final class EndlessScrollListener {
    private final Callback callback;
    private final RecyclerView.OnScrollListener next;
    private int requestedAtCount = -1;

    EndlessScrollListener(Callback callback, RecyclerView.OnScrollListener next) {
        this.callback = callback;
        this.next = next;
    }

    void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int count = layoutManager.getItemCount();
        if (count > 0 && layoutManager instanceof LinearLayoutManager && count != requestedAtCount
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= count - 1) {
            requestedAtCount = count;
            callback.loadMore();
        }
        if (next != null) {
            next.onScrolled(recyclerView, dx, dy);
        }
    }

    interface Callback {
        void loadMore();
    }
}
