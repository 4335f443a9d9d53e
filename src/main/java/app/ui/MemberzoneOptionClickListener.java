/*
 * Radio option click handler for a member zone setting dialog. The chosen option's text becomes
 * the setting value and is shown in the event's EditText. The dialog then closes, and the option
 * type applies the updated info.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.torlanix.event.MemberzoneSettingShowDialogEvent;

final class MemberzoneOptionClickListener implements View.OnClickListener
{
    private MemberzoneSettingDialog                    dialogHolder;
    private MemberzoneSettingShowDialogEvent           settingEvent;
    private MemberzoneSettingDialog.OptionType         optionType;

    // ctor

    MemberzoneOptionClickListener(MemberzoneSettingDialog dialog, MemberzoneSettingShowDialogEvent event, MemberzoneSettingDialog.OptionType optionType)
    {
        this.dialogHolder = dialog;
        this.settingEvent = event;
        this.optionType = optionType;
    }

    // action response

    @Override
    public final void onClick(View v)
    {
        // Capture the selected option and write it into the corresponding EditText
        RadioButton rdbtn = (RadioButton) v;
        // A RadioButton with null text yields a null value, which is still stored in the info and
        // written to the EditText.
        String value = rdbtn.getText() == null? null : rdbtn.getText().toString();
        settingEvent.getInfo().setValue(value);
        ((EditText) settingEvent.getView()).setText(value);

        // close the dialog
        dialogHolder.dialog.dismiss();
        // Runs after dismissal, when the info already holds the new value.
        this.optionType.apply(settingEvent.getInfo());
    }
}
