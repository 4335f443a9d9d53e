/*
 * Dialog click listener that stores a "dontShowAgain" flag of true in shared preferences.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class DontShowAgainListener implements DialogInterface.OnClickListener {

    private SharedPreferences.Editor editor;

    public DontShowAgainListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // A null editor makes the click do nothing; the pressed button is never checked.
        if (this.editor != null) {
            this.editor.putBoolean("dontShowAgain", true);
            this.editor.commit();
        }
    }
}
