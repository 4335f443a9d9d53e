package app.ui;

/**
 * The O2O shop list; keeps its shop list, shop type and location arguments.
 */
public class O2oShopListFragment extends BaseFragment {
}
