/*
 * Runs the host's search when the keyboard's Done action fires and returns true to consume it; any
 * other action returns false, so the default handling still applies.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private FreeGiftSalePageHost host;

    SearchEditorActionListener(FreeGiftSalePageHost host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            FreeGiftSalePageHost.onSearchAction(this.host);
            return true;
        }
        return false;
    }
}
