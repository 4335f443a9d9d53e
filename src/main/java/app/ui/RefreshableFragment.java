package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A fragment whose content is pulled down to refresh.
 */
public class RefreshableFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeRefreshLayout;

    void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
    }
}
