package app.ui;

/**
 * The member page; opened with its arguments by the starter.
 */
public class MemberFragment extends BaseFragment {
}
