package app.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of the info module list; the list needs no reaction to scrolling, so it keeps
 * the default (no-op) callbacks. Its argument (a scroll target, null here) is not used.
 */
final class InfoScrollListener extends RecyclerView.OnScrollListener {

    InfoScrollListener(Object target) {
    }
}
