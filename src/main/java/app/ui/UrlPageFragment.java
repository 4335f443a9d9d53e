/*
 * Builds a WebView in code and loads the URL passed in the fragment's arguments.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A web page: shows its com.torlanix.extra.url argument in a WebView.
 */
public class UrlPageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // Without arguments or without the url entry, the WebView stays blank.
        String url = getArguments() != null ? getArguments().getString("com.torlanix.extra.url") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
