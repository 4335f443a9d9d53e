package app.ui;

/**
 * The member card page; keeps its CrmMemberTier and CrmShopMemberCardData arguments.
 */
public class MemberCardFragment extends BaseFragment {
}
