package app.ui;

/**
 * The reward location page; keeps its activity, image, barcode arguments.
 */
public class RewardLocationFragment extends BaseFragment {
}
