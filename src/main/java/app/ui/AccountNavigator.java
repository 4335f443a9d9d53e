package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Moves the account flow to its next page: the login screen (EntryActivity), brought to the top
 * with the page under EXTRA_PAGE.
 */
public class AccountNavigator {
    static final String EXTRA_PAGE = "com.torlanix.extra.accountPage";

    private final FragmentActivity activity;

    public AccountNavigator(FragmentActivity activity, AccountView view) {
        this.activity = activity;
    }

    public void navigate(AccountPage page) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PAGE, page.name());
        Navigator navigator = Navigator.create();
        navigator.targetClass = EntryActivity.class;
        navigator.args = args;
        navigator.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP;
        navigator.start(activity);
    }
}
