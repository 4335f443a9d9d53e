/*
 * Makes the login intent for EntryActivity, carrying the extras that EntryArgs.fill puts into a
 * fresh bundle.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the intent that opens the login screen.
 */
public final class LoginIntents {

    private LoginIntents() {
    }

    public static Intent createLoginIntent(Activity activity) {
        Bundle args = new Bundle();
        EntryArgs.fill(args);
        return new Intent(activity, EntryActivity.class).putExtras(args);
    }
}
