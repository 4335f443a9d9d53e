package app.ui;

/**
 * The shop's Facebook fan page: shows its com.torlanix.extra.url argument in a WebView.
 */
public class FanPageFragment extends UrlPageFragment {
}
