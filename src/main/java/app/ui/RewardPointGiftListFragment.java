package app.ui;

/**
 * The reward-point gift list; keeps its point, gift list, title and activity arguments.
 */
public class RewardPointGiftListFragment extends BaseFragment {
}
