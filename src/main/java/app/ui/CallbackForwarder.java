/*
 * Passes a query result to a SearchPresenter, and tests whether a URL targets one of the app's API
 * hosts.
 */
package app.ui;

public class CallbackForwarder implements QueryListener {
    private SearchPresenter target;

    CallbackForwarder(SearchPresenter target) {
        this.target = target;
    }

    /**
     * The query is applied before the static follow-up runs with the same presenter and query.
     */
    @Override public final void onResult(SearchQuery query) {
        target.applyQuery(query);
        SearchPresenter.onQueryApplied(target, query);
    }

    public CallbackForwarder() {}

    /**
     * Either scheme counts, but the host must be followed by "/", so a longer host sharing the
     * prefix doesn't match.
     */
    public static boolean isOwnHostUrl(String url) {
        return url.startsWith("http://" + ApiDefaultHost.getHost() + "/")
                || url.startsWith("https://" + ApiDefaultHost.getHost() + "/")
                || url.startsWith("http://" + ApiDefaultHost.getSecondaryHost() + "/")
                || url.startsWith("https://" + ApiDefaultHost.getSecondaryHost() + "/");
    }
}
