package app.ui;

/**
 * The content page; keeps its com.torlanix.extra.loadHomeBtn argument.
 */
public class ContentPageFragment extends BaseFragment {
}
