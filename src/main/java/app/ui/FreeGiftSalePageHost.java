package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torlanix.data.model.login.ThirdPartyAuthInfoRoot;

/**
 * Free-gift banner and search box: shows the first picture of the free-gift layout block, opens
 * the search with the typed text on Done, and asks for the auth number when the shop uses one.
 */
public class FreeGiftSalePageHost extends BaseFragment implements ListPresenter.ProgressView, ListPresenter.AuthListener {
    /** Code of the layout-template block that holds the banner. */
    static final String BANNER_CODE = "FreeGift_Banner";
    private static final ImageLoaderHolder IMAGE_LOADER = new ImageLoaderHolder();
    /** Turns a picture URL into the one to load; null hides the banner. */
    UrlBuilder imageUrlBuilder = new UrlBuilder();
    ImageView imageView;
    EditText searchEditText;
    private ProgressBar progressBar;
    private ListPresenter presenter;

    static ImageLoaderHolder getImageLoader() {
        return IMAGE_LOADER;
    }

    /**
     * Opens the search page with the typed text; nothing happens for blank text or while detached.
     */
    static void onSearchAction(FreeGiftSalePageHost host) {
        FragmentActivity activity = host.getActivity();
        String keyword = host.searchEditText.getText().toString().trim();
        if (activity != null && !keyword.isEmpty()) {
            ActivityLauncher.openSearch(activity, keyword);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_gift_host, container, false);
        imageView = (ImageView) view.findViewById(R.id.free_gift_banner);
        searchEditText = (EditText) view.findViewById(R.id.free_gift_search);
        progressBar = (ProgressBar) view.findViewById(R.id.free_gift_progress);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        presenter = new ListPresenter();
        presenter.view = this;
        presenter.authListener = this;
        presenter.resultListener = new LayoutTemplateCallback(this);
        addSubscription(presenter.loadResults(1072, BANNER_CODE));
        addSubscription(presenter.loadAuthInfo(1072));
        return view;
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAuthInfo(ThirdPartyAuthInfoRoot authInfo) {
        searchEditText.setHint(R.string.free_gift_auth_hint);
    }

    /** Builds the URL of a picture; this one keeps it as given. */
    static class UrlBuilder {
        String buildUrl(String url) {
            return url;
        }
    }
}
