package app.ui;

/**
 * The product list of a category; keeps its category, type, list mode and order arguments.
 */
public class CategoryProductListFragment extends BaseFragment {
}
