/*
 * Erases every entry in the private search-history preferences file, then shows a confirmation
 * toast.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

final class ClearSearchHistoryRunnable implements Runnable {
    private PushSettingsFragment fragment;

    ClearSearchHistoryRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * commit() writes synchronously, so the history is gone before the toast.
     */
    public final void run() {
        Context context = this.fragment.getActivity();
        // A detached fragment returns null from getActivity(). In that case no preferences file
        // can be opened, so nothing is cleared and no toast is shown.
        if(context != null) {
            SharedPreferences preferences = context.getSharedPreferences("com.torlanix.searchview.searchResult", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // clear() removes all keys in that file, not a single entry.
            editor.clear();
            editor.commit();
            ToastUtils.show(context, this.fragment.getString(R.string.settings_cleared));
        }

    }
}
