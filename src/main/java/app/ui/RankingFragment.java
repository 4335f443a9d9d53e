package app.ui;

/**
 * The sales ranking page; keeps its period, shop, count and title arguments.
 */
public class RankingFragment extends BaseFragment {
}
