/*
 * Long-press handler for the developer item's action view. It turns on developer mode, then
 * replays the item's selection so the fragment shows its push on/off dialog.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

final class MenuLongClickListener implements View.OnLongClickListener {
    private PushSettingsFragment fragment;
    private MenuItem item;

    MenuLongClickListener(PushSettingsFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    public final boolean onLongClick(View view) {
        // This must be set before onOptionsItemSelected runs, because that method shows the dialog
        // only while developerMode is true.
        this.fragment.developerMode = true;
        this.fragment.onOptionsItemSelected(this.item);
        return true;
    }
}
