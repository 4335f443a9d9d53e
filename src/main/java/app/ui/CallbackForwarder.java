package app.ui;

public class CallbackForwarder implements QueryListener {
    private SearchPresenter target;

    CallbackForwarder(SearchPresenter target) {
        this.target = target;
    }

    /**
     * The query is applied before onQueryApplied is notified, so the presenter's state is already
     * updated when it runs.
     */
    @Override public final void onResult(SearchQuery query) {
        target.applyQuery(query);
        SearchPresenter.onQueryApplied(target, query);
    }

    public CallbackForwarder() {}

    public static boolean isOwnHostUrl(String url) {
        return url.startsWith("http://" + HostConfig.getPrimaryHost() + "/")
                || url.startsWith("https://" + HostConfig.getPrimaryHost() + "/")
                || url.startsWith("http://" + HostConfig.getSecondaryHost() + "/")
                || url.startsWith("https://" + HostConfig.getSecondaryHost() + "/");
    }
}
