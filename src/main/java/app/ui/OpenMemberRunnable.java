/*
 * Navigates to MemberFragment with an empty argument bundle, but only while the fragment is
 * attached to an activity.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

final class OpenMemberRunnable implements Runnable {
    private PushSettingsFragment fragment;

    OpenMemberRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        // Checking first means Navigator.start is only reached with a non-null activity.
        if(this.fragment.getActivity() != null) {
            FragmentActivity activity = this.fragment.getActivity();
            Bundle bundle = new Bundle();
            Navigator builder = Navigator.to(MemberFragment.class);
            builder.args = bundle;
            builder.start(activity);
        }

    }
}
