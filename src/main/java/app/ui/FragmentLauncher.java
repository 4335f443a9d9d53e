/*
 * Collects the settings of one fragment transaction in package-private fields that the caller
 * fills between create and build, which both return the same launcher. launch then replaces the
 * fragment in containerId on the activity's support fragment manager.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Puts a fragment into a container of the current activity, with optional anims and back stack.
 */
public class FragmentLauncher {
    int containerId;
    Fragment fragment;
    boolean addToBackStack;
    int enterAnim;
    int exitAnim;
    int popEnterAnim;
    int popExitAnim;

    public static FragmentLauncher create() {
        return new FragmentLauncher();
    }

    public FragmentLauncher build() {
        return this;
    }

    public void launch(FragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The animations must be set before replace so that they apply to it; a value of zero
        // means no animation.
        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            // A null name keeps the entry unnamed, so Back undoes the replace.
            transaction.addToBackStack(null);
        }
        // commit only schedules the transaction, and it throws if the activity has already saved
        // its state.
        transaction.commit();
    }
}
