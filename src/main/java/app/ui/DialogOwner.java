/*
 * The fragment's own view is only the notice title. The dialog is built in onActivityCreated, once
 * an activity exists to host it and read preferences from.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the shop's notice once in a dialog that fades in: OK closes it, "don't show again" keeps
 * it from showing next time (dontShowAgain in the com.torlanix.notice preferences).
 */
public class DialogOwner extends BaseFragment {
    static final String PREFS_NAME = "com.torlanix.notice";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(R.string.notice_title);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SharedPreferences prefs = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A non-null saved state means the fragment is being recreated, so the dialog is not
        // raised a second time. The stored flag suppresses it for good.
        if (savedInstanceState != null || prefs.getBoolean("dontShowAgain", false)) {
            return;
        }
        TextView message = new TextView(getActivity());
        message.setText(R.string.notice_message);
        // The message starts fully transparent so it can fade in after the dialog appears.
        message.setAlpha(0f);
        // The negative button gets an editor of the same preferences that the flag above is read
        // from.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.notice_title)
                .setView(message)
                .setPositiveButton(R.string.dialog_ok, new DismissDialogClickListener(this))
                .setNegativeButton(R.string.notice_dont_show_again, new DontShowAgainListener(prefs.edit()))
                .show();
        // The animation starts after show(), so the 300 ms fade from transparent to opaque runs
        // while the dialog is visible. DialogAnimatorListener receives its events.
        message.animate().alpha(1f).setDuration(300).setListener(new DialogAnimatorListener(this));
    }
}
