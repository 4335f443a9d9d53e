/*
 * Shows a single TextView as its whole content and hands the keyword from the launching intent to
 * a SearchPresenter built on this activity. Text can later be put on screen through showKeyword.
 */
package com.torlanix.searchview;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.BaseActivity;
import app.ui.SearchPresenter;

/**
 * The search page: searches the keyword of its extra com.torlanix.searchview.SEARCH_KEYWORD and
 * shows it.
 */
public class SearchViewNavContentsActivity extends BaseActivity {
    private TextView keywordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is created before search runs, so showKeyword has a view to write to even if
        // the presenter calls it straight away.
        keywordView = new TextView(this);
        setContentView(keywordView);
        String keyword = getIntent().getStringExtra("com.torlanix.searchview.SEARCH_KEYWORD");
        // A missing extra is replaced by an empty string, so search never receives null.
        new SearchPresenter(this).search(keyword == null ? "" : keyword);
    }

    public void showKeyword(String keyword) {
        keywordView.setText(keyword);
    }
}
