package app.ui;

import com.torlanix.searchview.SearchViewNavContentsActivity;

/**
 * Presenter of the search page: a search goes through its CallbackForwarder, which applies the
 * query and then has the page show it.
 */
public class SearchPresenter {
    private final SearchViewNavContentsActivity view;
    private final QueryListener queryListener;
    SearchQuery query;

    public SearchPresenter(SearchViewNavContentsActivity view) {
        this.view = view;
        this.queryListener = new CallbackForwarder(this);
    }

    public void search(String keyword) {
        queryListener.onResult(new SearchQuery(keyword));
    }

    public void applyQuery(SearchQuery query) {
        this.query = query;
    }

    public static void onQueryApplied(SearchPresenter presenter, SearchQuery query) {
        presenter.view.showKeyword(query.keyword);
    }
}
