package app.ui;

/**
 * Receives the search query to run.
 */
public interface QueryListener {
    void onResult(SearchQuery query);
}
