/*
 * Dialog button listener that dismisses the dialog it is attached to, whichever button index is
 * clicked.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener
{
    private DialogOwner owner;

    DismissDialogClickListener(DialogOwner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
