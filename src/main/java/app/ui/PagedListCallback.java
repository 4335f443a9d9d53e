package app.ui;

/**
 * A paged list whose failed load is retried.
 */
interface PagedListCallback {
    void onRetry();
}
