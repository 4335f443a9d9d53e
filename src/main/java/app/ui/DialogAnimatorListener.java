/*
 * Animator listener holding a dialog owner; it overrides no callbacks, so every animator event
 * does nothing.
 */
package app.ui;

import android.animation.AnimatorListenerAdapter;

final class DialogAnimatorListener extends AnimatorListenerAdapter
{
    private DialogOwner owner;

    DialogAnimatorListener(DialogOwner owner)
    {
        this.owner = owner;
    }
}
