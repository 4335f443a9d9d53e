package app.ui;

import android.os.Bundle;

/**
 * The arguments of the login screen when it is opened for a login: it closes once the member
 * has logged in.
 */
public final class EntryArgs {
    static final String KEY_LOGIN = "com.torlanix.extra.entry.login";

    private EntryArgs() {
    }

    public static void fill(Bundle bundle) {
        bundle.putBoolean(KEY_LOGIN, true);
    }
}
