package app.ui;

/**
 * The search results page; keeps its keyword, category, list mode, order and shop arguments.
 */
public class SearchResultFragment extends BaseFragment {
}
