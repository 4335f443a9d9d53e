package app.ui;

import android.support.v4.app.FragmentActivity;

/**
 * What a message opens.
 */
public interface NotifyAction {
    boolean requiresFocus();

    void execute(FragmentActivity activity);
}
